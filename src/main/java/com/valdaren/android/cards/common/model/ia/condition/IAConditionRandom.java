/*
 * Returns true with a chance of about percent in 100, using a draw from the round's random
 * generator.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionRandom extends IACondition
{
    private static final String TAG = "IAConditionRandom";
    public int percent;

	public IAConditionRandom(int percent)
	{
		this.percent = percent;
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round, List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		// For a non-negative draw, percent 30 passes on remainders 0 to 29. Percent 0 never
		// passes, and 100 or more always does.
		return round.getRandomGenerator().rand()%100 < percent;
	}
}
