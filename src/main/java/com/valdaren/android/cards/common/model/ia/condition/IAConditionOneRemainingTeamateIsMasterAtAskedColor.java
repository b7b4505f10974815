/*
 * Tests whether a teammate still to play in the current trick is reported by
 * player.isPlayerMasterAtColorInCurrentTrick as master at the asked color.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneRemainingTeamateIsMasterAtAskedColor extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        List<Player> teamates = player.getTeamates();
        for (Player teamate : teamates)
        {
            // Teammates already in the trick are skipped; the first remaining one found to be
            // master ends the loop with true, and none gives false.
            if (!round.currentTrick.getPlayers().contains(teamate) &&
                player.isPlayerMasterAtColorInCurrentTrick(teamate, round.getCurrentlyAskedColor()))
                return true;
        }
        return false;
    }
}
