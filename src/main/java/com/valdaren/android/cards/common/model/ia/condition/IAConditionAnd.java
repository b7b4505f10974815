/*
 * Joins child conditions with a short-circuit AND. Every child gets the same player, round,
 * candidates and context map.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAConditionAnd extends IACondition
{
	List<IACondition> conditions = new LinkedList<>();

	
	public IAConditionAnd(IACondition firstCondition, IACondition secondCondition)
	{
		this.conditions.add(firstCondition);
		this.conditions.add(secondCondition);
	}

	
	public IAConditionAnd(IACondition... conditions)
	{
		for (IACondition condition : conditions)
		{
			this.conditions.add(condition);
		}
	}

	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{

		for (IACondition condition : conditions)
		{
			// A child fails when its raw result equals its negate flag: negate=false needs true
			// and negate=true needs false. The first failing child ends the loop, so later
			// children, and any caching they do, are skipped.
			if (condition.evaluate(player, round, candidates, context) == condition.isNegate())
			{
				return false;
			}
		}
		
		// With no children at all the conjunction is true. This instance's own negate flag is not
		// applied here.
		return true;
	}
}
