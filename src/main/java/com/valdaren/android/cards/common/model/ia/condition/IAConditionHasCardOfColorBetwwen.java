/*
 * Tests whether the hand holds at least one card that CardUtil.getCardsOfColorBetween places
 * between two bounds, both built as cards of the same color from two types.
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

public class IAConditionHasCardOfColorBetwwen extends IACondition
{
    /**
     * Both bounds share the constructor's color; lowerCard's color is the one passed as the filter
     * color.
     */
    private final Card lowerCard;
    private final Card higherCard;

    public IAConditionHasCardOfColorBetwwen(CardColor color, CardType lowerType, CardType higherType)
    {
        super();
        lowerCard = new Card(color, lowerType);
        higherCard = new Card(color, higherType);
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // The higher bound is passed before the lower one in this call, so swapping the two fields
        // here would change which bound is which.
        return CardUtil.getCardsOfColorBetween(player.cards, lowerCard.color, higherCard, lowerCard, round).size() > 0;
    }
}
