/*
 * Plays the highest-ranked candidate: CardUtil.sortByPosition with false gives the order that the
 * of-color variants call descending, ranked by the round, and the first entry is taken.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayHighestCard implements IAAction<Card> {

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        List<Card> cardPlayable = CardUtil.sortByPosition(cards, false, round);
        // Empty candidates yield null instead of failing on get(0).
        if (cardPlayable.size() > 0)
            return cardPlayable.get(0);
        return null;
    }
}
