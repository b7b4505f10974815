/*
 * Reads a named boolean game option from the round's options reader and returns it as the
 * condition result, ignoring players and cards.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOption extends IACondition
{
	/**
	 * Key passed to getBoolean. It is protected so subclasses can read it.
	 */
	protected String option;

	public IAConditionOption(String option)
	{
		this.option = option;
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		return round.getOptionsReader().getBoolean(option);
	}
}
