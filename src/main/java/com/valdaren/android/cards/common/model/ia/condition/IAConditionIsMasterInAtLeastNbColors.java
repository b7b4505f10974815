/*
 * Counts how many distinct colors appear among the player's master cards and compares that count
 * with a threshold.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionIsMasterInAtLeastNbColors extends IACondition
{
    public int number;

    public IAConditionIsMasterInAtLeastNbColors(int number)
    {
        super();
        this.number = number;
    }


    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // getMasterCards over the whole hand with no color filter feeds CardUtil.countColors; e.g.
        // masters in two colors meet a number of 2 but not 3.
        return (CardUtil.countColors(player.getMasterCards(player.cards, CardColor.None)) >= number);
    }
}
