/*
 * Passes when the player winning the current trick is also the player the current game reports as
 * winning overall.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionCurrentWinningPlayerIsWinningGame extends IACondition
{
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		Player winningPlayer = round.currentTrick.winningPlayer;
		
		// No trick winner yet gives false. equals is called on the trick winner, so a null game
		// leader simply compares unequal.
		if (winningPlayer == null)
		{
			return false;
		}
		
		return winningPlayer.equals(player.currentGame.getPlayerCurrentlyWinning());
	}
}
