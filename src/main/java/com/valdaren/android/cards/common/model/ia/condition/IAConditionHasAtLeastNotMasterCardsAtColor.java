/*
 * Tests whether the player holds at least a given number of cards that player.getMasterCards does
 * not return, within one color or across the whole hand when the color is CardColor.None.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastNotMasterCardsAtColor extends IACondition
{
    public CardColor color;
    public int number;

    public IAConditionHasAtLeastNotMasterCardsAtColor(CardColor color, int number)
    {
        super();
        this.color = color;
        this.number = number;
    }


    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // CardColor.None skips filtering, so the whole hand is counted.
        List<Card> cards = (color != CardColor.None) ? CardUtil.filterByColor(player.cards, color) : player.cards;
        // Master cards are requested for the same color as the filter, so the subtraction compares
        // like with like; e.g. 5 cards of the color with 2 masters gives 3, which meets a number
        // of 3.
        return ((cards.size() - player.getMasterCards(player.cards, color).size()) >= number);
    }
}
