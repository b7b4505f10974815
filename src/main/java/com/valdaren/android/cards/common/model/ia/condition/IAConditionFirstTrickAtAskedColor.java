/*
 * Applies the parent's "count is exactly one" test to the colour asked at evaluation time. The
 * inherited color field is overwritten with the round's asked colour before delegating.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionFirstTrickAtAskedColor extends IAConditionFirstTrickAtColor
{
	public IAConditionFirstTrickAtAskedColor()
	{
		super(CardColor.None);
	}

	
	/**
	 * The colour passed here is replaced on the first evaluate call, so it only matters for reads
	 * of color made before that.
	 */
	public IAConditionFirstTrickAtAskedColor(CardColor color)
	{
		super(color);
	}


	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// This writes to the instance, so after the call color holds the colour asked in the last
		// evaluated round.
		this.color = round.getCurrentlyAskedColor();
		
		return super.evaluate(player, round, candidates, context);
	}
}
