/*
 * Runs the parent's master-card count against the colour asked at evaluation time. The
 * CardColor.None given to the parent constructor is replaced on every evaluate call before
 * delegating.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastMasterCardsAtAskedColor extends IAConditionHasAtLeastMasterCardsAtColor
{
	public IAConditionHasAtLeastMasterCardsAtAskedColor(int number)
	{
		super(CardColor.None, number);
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// The field keeps this colour after the call returns.
		this.color = round.getCurrentlyAskedColor();
		return super.evaluate(player, round, candidates, context);
	}
}
