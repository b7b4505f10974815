/*
 * Tests whether the player's hand contains a card of one color and type, delegating the search to
 * CardUtil.filterByColorAndType.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasCard extends IACondition
{
    /**
     * Protected so subclasses can assign type and color directly.
     */
    protected CardType type;
    protected CardColor color;

    /**
     * Leaves type and color null until they are assigned, and evaluate passes whatever they hold
     * to the search.
     */
    public IAConditionHasCard()
    {
        super();
    }

    public IAConditionHasCard(CardColor color, CardType type)
    {
        super();
        this.color = color;
        this.type = type;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // filterByColorAndType gives the first matching card of the hand, or null when the hand
        // holds none.
        return (CardUtil.filterByColorAndType(player.cards, color, type) != null);
    }
}
