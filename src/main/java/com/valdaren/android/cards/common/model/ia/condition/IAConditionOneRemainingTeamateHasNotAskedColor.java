/*
 * True when a teammate yet to play in the current trick lacks the asked color according to
 * player.hasPlayerColor.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneRemainingTeamateHasNotAskedColor extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        List<Player> teamates = player.getTeamates();
        for (Player teamate : teamates)
        {
            // Not the negation of the has-asked-color condition: with two teammates still to play,
            // one holding the color and one not, both conditions are true.
            if (!round.currentTrick.getPlayers().contains(teamate) &&
                !player.hasPlayerColor(teamate, round.getCurrentlyAskedColor()))
                return true;
        }
        return false;
    }
}
