/*
 * Combines sub-conditions with a short-circuit OR. Evaluate runs them in insertion order and stops
 * at the first one whose result, after its own negate flag, is true. Later conditions are then not
 * evaluated, which matters for ones that consume state, such as a random draw.
 */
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

	/**
	 * The varargs form copies the given conditions in order. With no arguments the list is empty
	 * and evaluate returns false.
	 */
	public IAConditionOr(IACondition ... orConditions)
	{
		conditions = new LinkedList<IACondition>();
		for(IACondition condition : orConditions)
			conditions.add(condition);
	}

	/**
	 * Java picks this form over the varargs one when exactly two conditions are passed; both forms
	 * build the same list.
	 */
	public IAConditionOr(IACondition firstCondition,IACondition secondCondition)
	{
		conditions = new LinkedList<IACondition>();
		conditions.add(firstCondition);
		conditions.add(secondCondition);
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		for(IACondition condition:conditions)
		{
			boolean rawResult = condition.evaluate(computerPlayer, round, cardsPlayable, otherLogicDatas);
			// Applies each sub-condition's own negate flag: the effective result is true when rawResult
			// differs from isNegate.
			if (rawResult!=condition.isNegate())
				return true;
		}
		// Reached only when no sub-condition was effectively true, which includes the empty list.
		return false;
	}
}
