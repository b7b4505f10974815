/*
 * Passes when the round's count for the configured colour is above zero. A count of 0 gives false,
 * and 1 or more gives true.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionColorHasBeenPlayed extends IACondition
{
	private CardColor color;
	
	
	public IAConditionColorHasBeenPlayed(CardColor color)
	{
		this.color = color;
	}


	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		return round.getNbTimeColorHasBeenPlayed(color) > 0;
	}

}
