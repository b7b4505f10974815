/*
 * Passes when the round's count for the currently asked colour has reached number. For example,
 * with number 2 a count of 3 gives true and a count of 1 gives false.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionAskedColorPlayedAtLeastNbTime extends IACondition
{
	public int number;
	
	public IAConditionAskedColorPlayedAtLeastNbTime(int number)
	{
		this.number = number;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		return round.getNbTimeColorHasBeenPlayed(round.getCurrentlyAskedColor()) >= number;
	}
}
