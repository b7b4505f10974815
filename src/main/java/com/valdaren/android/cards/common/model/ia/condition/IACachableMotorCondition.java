/*
 * Wraps a motor that yields a Boolean so it can act as a condition. The first result is stored in
 * the shared context map under cacheName, and later evaluations that get the same map reuse it
 * instead of calling the motor again.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;

import java.util.List;
import java.util.Map;

public class IACachableMotorCondition extends IACondition
{
	public IAMotor<Boolean> motor;
	public String cacheName;
	
	public IACachableMotorCondition(IAMotor<Boolean> motor, String cacheName)
	{
		this.motor = motor;
		this.cacheName = cacheName;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		Boolean value = (Boolean) context.get(this.cacheName);
		
		// A stored false is reused as well. Only an absent key, or a stored null, makes the motor
		// run.
		if (value != null)
		{
			return value;
		}
		
		value = motor.process(player, round, candidates, context);
		context.put(this.cacheName, value);
		return value;
	}
}
