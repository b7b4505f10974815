/*
 * Tests whether the player sits where the last card of the current trick will be played, counting
 * seats from the current player.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionLastToPlay extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // The offset is the number of players still to play minus one; e.g. 4 players with 1 card
        // in the trick gives 2, two seats after the current player.
        return round.getPlayerSitAfterPlayer(round.currentPlayer, round.players.size() - round.currentTrick.getPlayers().size() - 1).equals(player);
    }
}
