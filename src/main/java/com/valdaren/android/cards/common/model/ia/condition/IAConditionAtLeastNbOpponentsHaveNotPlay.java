/*
 * Counts the player's opponents who are not yet among the current trick's players, and passes as
 * soon as that count reaches number.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionAtLeastNbOpponentsHaveNotPlay extends IACondition
{
	public int number;
	
	public IAConditionAtLeastNbOpponentsHaveNotPlay(int number)
	{
		this.number = number;
	}


	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// get the players who had already play
		List<Player> playersWhoPlayed = round.currentTrick.getPlayers();
		
		int remainingNotPlayedPlayers = 0;
		for (Player opponent : player.getOpponents())
		{
			if (!playersWhoPlayed.contains(opponent))
			{
				remainingNotPlayedPlayers++;
				
				// Returns early once the threshold is met. With opponents A, B and C, only A
				// having played, and number 2, it returns true on reaching C. Even with number 0
				// one unplayed opponent is needed, so if every opponent has played the result is
				// false.
				if (remainingNotPlayedPlayers >= number)
				{
					return true;
				}
			}
		}
		
		return false;
	}

}
