/*
 * Picks the candidate card of one fixed color and type by delegating to
 * CardUtil.filterByColorAndType. Both criteria are set at construction, and the fields are
 * protected so subclasses can change them before the search runs.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayCard implements IAAction<Card> {

    protected CardColor color;
    protected CardType type;

    public IAActionPlayCard(CardColor color, CardType type) {
        this.color = color;
        this.type = type;
    }

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        return CardUtil.filterByColorAndType(cards, color, type);
    }
}
