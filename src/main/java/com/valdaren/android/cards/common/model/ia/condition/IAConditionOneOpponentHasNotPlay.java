/*
 * Tests whether any of the player's opponents is absent from the current trick's players.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneOpponentHasNotPlay extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        List<Player> opponents = player.getOpponents();
        // Stops at the first opponent missing from the trick; with no opponents the loop never
        // runs and the result is false.
        for (Player opponent : opponents)
        {
            if (!round.currentTrick.getPlayers().contains(opponent))
                return true;
        }
        return false;
    }
}
