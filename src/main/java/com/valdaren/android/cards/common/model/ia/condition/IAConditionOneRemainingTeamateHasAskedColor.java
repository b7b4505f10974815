/*
 * Tests whether a teammate who has not played in the current trick holds the asked color, as
 * player.hasPlayerColor reports it.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneRemainingTeamateHasAskedColor extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        List<Player> teamates = player.getTeamates();
        for (Player teamate : teamates)
        {
            // The asked color is read again for each teammate; with no teammates, or all of them
            // already in the trick, the result is false.
            if (!round.currentTrick.getPlayers().contains(teamate) &&
                player.hasPlayerColor(teamate, round.getCurrentlyAskedColor()))
                return true;
        }
        return false;
    }
}
