/*
 * Tests whether the player holds all the remaining cards of a color: the player's cards of it plus
 * those already played must equal the deck's total for that color.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionIsTheOnlyOneWithColor extends IACondition
{
    public CardColor color;

    public IAConditionIsTheOnlyOneWithColor(CardColor color)
    {
        super();
        this.color = color;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        List<Card> ownCards = CardUtil.filterByColor(player.cards, color);
        List<Card> cardUsed = CardUtil.filterByColor(round.playedCards, color);
        // ownCards must be non-empty, otherwise a color fully played out would pass; e.g. a color
        // of 8 cards with 5 played and 3 in hand gives true.
        return (ownCards.size() > 0 &&
                cardUsed.size() + ownCards.size() == round.deck.getNumberOfCards(color));
    }
}
