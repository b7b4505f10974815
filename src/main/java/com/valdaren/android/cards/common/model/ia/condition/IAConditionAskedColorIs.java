/*
 * Passes when the colour the round currently asks is the configured one, compared with == rather
 * than equals. Candidates and context are ignored, and the colour is read fresh from the round on
 * each call.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionAskedColorIs extends IACondition
{
	public CardColor color;
	
	public IAConditionAskedColorIs(CardColor color)
	{
		this.color = color;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		return(round.getCurrentlyAskedColor() == color);
	}
}
