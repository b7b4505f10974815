/*
 * Removes cards whose color has been played at least the configured number of times in the round,
 * as counted by getNbTimeColorHasBeenPlayed.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IAExceptionOnColorsPlayedAtLeastNbTime implements IAException
{
	public int number;

	public IAExceptionOnColorsPlayedAtLeastNbTime(int nb)
	{
		this.number = nb;
	}

	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		for(Iterator<Card> i = cardsToProcess.iterator();i.hasNext();)
		{
			Card c = i.next();
			// The count is looked up per card. With number 2, a color played twice loses all its
			// cards and a color played once keeps them. A number of zero or less removes every
			// card.
			int nb = round.getNbTimeColorHasBeenPlayed(c.color);
			if (nb >= number)
				i.remove();
		}
	}
}
