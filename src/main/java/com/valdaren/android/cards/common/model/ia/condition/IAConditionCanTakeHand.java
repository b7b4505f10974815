/*
 * Passes if any candidate card beats the current trick's winning card under the round's
 * comparator. An empty candidate list gives false.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionCanTakeHand extends IACondition
{
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		for (Card card : candidates)
		{
			// The comparison must be strictly greater, so a card that compares equal to the winner
			// does not count.
			if (round.getCardComparator().compare(card, round.currentTrick.getWinningCard()) > 0)
			{
				return true;
			}
		}
		
		return false;
	}
}
