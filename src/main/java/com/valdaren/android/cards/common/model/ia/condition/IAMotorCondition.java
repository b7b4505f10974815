/*
 * Wraps a Boolean-producing IAMotor as a condition, so a motor can be used anywhere a condition is
 * expected, such as inside an OR.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;

import java.util.List;
import java.util.Map;

public class IAMotorCondition extends IACondition
{
	public IAMotor<Boolean> motor;

	public IAMotorCondition(IAMotor<Boolean> motor)
	{
		this.motor = motor;
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		// All four arguments are passed on unchanged. The Boolean result is unboxed, so a null
		// result throws NullPointerException.
		return motor.process(computerPlayer, round,cardsPlayable, otherLogicDatas);
	}

}
