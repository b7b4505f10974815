/*
 * Base for the AI's rule predicates: subclasses implement evaluate. The negate flag starts false
 * and can only be switched on, and IAConditionAnd reads it to invert each child's test.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public abstract class IACondition
{
	boolean negate = false;
	
	public abstract boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context);


	public boolean isNegate()
	{
		return negate;
	}
	
	
	/**
	 * Returns this so the call can be chained when the condition is built. Nothing resets the flag
	 * afterwards.
	 */
	public IACondition negate()
	{
		negate = true;
		
		return this;
	}
}
