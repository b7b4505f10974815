/*
 * Reuses the parent hand-card condition with only the card type fixed at construction. The colour
 * is reset on every evaluation to the one the round currently asks.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionHasAskedColorCard extends IAConditionHasCard
{
	public IAConditionHasAskedColorCard(CardType type)
	{
		this.type = type;
	}

	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// This overwrites the inherited field on each call, so the instance keeps the colour from
		// the last evaluated round.
		this.color = round.getCurrentlyAskedColor();
		return super.evaluate(player, round, candidates, context);
	}

}
