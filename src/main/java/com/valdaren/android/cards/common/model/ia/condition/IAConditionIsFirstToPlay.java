/*
 * Decides whether the player leads, using the current trick while the round is in the Play state
 * and round.firstPlayer() in any other state.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundState;

import java.util.List;
import java.util.Map;

public class IAConditionIsFirstToPlay extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // In Play, an empty trick makes the result true for whoever asks; otherwise the first
        // player recorded in the trick must equal this player.
        if (round.currentState == RoundState.Play)
            return (round.currentTrick.getPlayers().size() == 0 ||
                    player.equals(round.currentTrick.getPlayers().get(0)));
        else
            return (round.firstPlayer().equals(player));
    }
}
