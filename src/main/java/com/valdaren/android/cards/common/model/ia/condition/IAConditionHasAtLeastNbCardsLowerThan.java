/*
 * Tests whether the player's hand holds at least a set number of cards that
 * CardUtil.getLowerCardsOfColor counts as below a reference card of one color, with the round
 * passed along to that ranking. The reference card is built once from the constructor's color and
 * type.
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

public class IAConditionHasAtLeastNbCardsLowerThan extends IACondition
{
    /**
     * Serves as the comparison bound, and its color also picks which color is filtered.
     */
    private final Card _card;
    private final int _number;

    public IAConditionHasAtLeastNbCardsLowerThan(CardColor color, CardType type, int number)
    {
        super();
        _card = new Card(color, type);
        _number = number;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // With _number 0 or less this is true even for an empty hand, since a list size is never
        // negative.
        return CardUtil.getLowerCardsOfColor(player.cards, _card.color, _card, round).size() >= _number;
    }
}
