/*
 * Tests whether the player's count of one color equals the count of that color in
 * round.getUnplayedCards, both taken with CardUtil.countByColor.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionIsAloneWithColor extends IACondition
{
    public CardColor color;

    public IAConditionIsAloneWithColor(CardColor color)
    {
        super();
        this.color = color;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // Both counts being 0 also gives true, so a color with no unplayed cards passes.
        return CardUtil.countByColor(round.getUnplayedCards(), color) ==
               CardUtil.countByColor(player.cards, color);
    }
}
