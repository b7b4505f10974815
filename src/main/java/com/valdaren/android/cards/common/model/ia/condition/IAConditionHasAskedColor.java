/*
 * Passes when the player's hand, not the candidate list, holds at least one card of the colour the
 * round currently asks. CardUtil.countByColor supplies the count.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasAskedColor extends IACondition
{
	public IAConditionHasAskedColor()
	{		
	}

	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		return CardUtil.countByColor(player.cards, round.getCurrentlyAskedColor()) > 0;
	}

}
