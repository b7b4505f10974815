/*
 * Checks whether a card of the configured colour and type is among the round's played cards, using
 * CardUtil's colour-and-type filter.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionCardHasBeenPlayed extends IACondition
{
	protected CardColor color;
	protected CardType type;
	
	
	/**
	 * Leaves color and type null. The filter's handling of null then decides the result unless the
	 * protected fields are set later.
	 */
	public IAConditionCardHasBeenPlayed()
	{		
	}

	
	public IAConditionCardHasBeenPlayed(CardColor color, CardType type)
	{
		this();
		
		this.color = color;
		this.type = type;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// Only a null result from the filter counts as not played. Any non-null result, whatever
		// its contents, gives true.
		if (CardUtil.filterByColorAndType(round.playedCards, color, type) != null)
		{
			return true;
		}
		
		return false;
	}

}
