/*
 * Passes when the round's count for the configured colour is exactly one. For example, a count of
 * 1 gives true, while 0 or 2 give false.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionFirstTrickAtColor extends IACondition
{
	/**
	 * It is public and not final, so the asked-colour subclass reassigns it before calling this
	 * evaluate.
	 */
	public CardColor color;

	
	public IAConditionFirstTrickAtColor(CardColor color)
	{
		this.color = color;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		return round.getNbTimeColorHasBeenPlayed(color) == 1;
	}
}
