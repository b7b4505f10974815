package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAConditionOr extends IACondition
{
	List<IACondition> conditions;

	public IAConditionOr(IACondition ... or_conditions)
	{
		conditions = new LinkedList<IACondition>();
		for(IACondition c : or_conditions)
			conditions.add(c);
	}

	public IAConditionOr(IACondition c1,IACondition c2)
	{
		conditions = new LinkedList<IACondition>();
		conditions.add(c1);
		conditions.add(c2);
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		// Stops at the first effective true, so later conditions are not evaluated. An empty list
		// yields false.
		for(IACondition c:conditions)
		{
			boolean b = c.evaluate(computerPlayer, round, cardsPlayable, otherLogicDatas);
			// Applies each sub-condition's own negate flag: the effective result is true when b
			// differs from isNegate.
			if (b!=c.isNegate())
				return true;
		}
		return false;
	}
}
