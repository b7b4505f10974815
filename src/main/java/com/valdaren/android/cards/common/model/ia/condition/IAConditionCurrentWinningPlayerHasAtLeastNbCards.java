/*
 * Passes when whoever is currently winning the trick still holds at least number cards in hand.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.Trick;

import java.util.List;
import java.util.Map;

public class IAConditionCurrentWinningPlayerHasAtLeastNbCards extends IACondition
{
	private final int number;
	
	public IAConditionCurrentWinningPlayerHasAtLeastNbCards(int number)
	{
		this.number = number;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		Trick currentTrick = round.currentTrick;

		// A missing trick, or a trick with no winner yet, gives false instead of throwing.
		if ((currentTrick != null) && (currentTrick.winningPlayer != null))
		{
			// For example, with number 3 a winner holding exactly 3 cards passes and one holding 2
			// does not.
			if (currentTrick.winningPlayer.cards.size() >= number)
			{
				return true;
			}
		}
		
		return false;
	}
}
