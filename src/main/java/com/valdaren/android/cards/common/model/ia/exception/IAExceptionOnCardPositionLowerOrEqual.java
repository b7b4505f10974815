/*
 * Removes cards whose position within their color, as reported by the round, is at or below the
 * configured threshold.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IAExceptionOnCardPositionLowerOrEqual implements IAException
{
	public int position;

	public IAExceptionOnCardPositionLowerOrEqual(int pos)
	{
		this.position = pos;
	}

	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		// Iterator.remove lets the loop remove items while it walks the list. For example, with
		// position 3, cards at positions 1 and 3 are removed and a card at 5 stays.
		for(Iterator<Card> i = cardsToProcess.iterator();i.hasNext();)
		{
			Card c = i.next();
			if (round.getCardPositionInColor(c) <= position)
				i.remove();
		}
	}
}
