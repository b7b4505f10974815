/*
 * Counts the cards of the player's whole hand that CardUtil.filterByHead keeps and checks that the
 * count reaches a threshold.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastNbHeads extends IACondition
{
    /**
     * Public and not final, so callers may change the threshold after construction.
     */
    public int number;

    public IAConditionHasAtLeastNbHeads(int number)
    {
        super();
        this.number = number;
    }


    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // Reads player.cards, not cardsToPlay, so the result ignores which subset was passed to
        // evaluate.
        return CardUtil.filterByHead(player.cards).size() >= number;
    }
}
