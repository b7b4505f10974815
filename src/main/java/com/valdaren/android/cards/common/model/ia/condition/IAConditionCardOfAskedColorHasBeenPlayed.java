/*
 * Checks whether a card of the configured type, in the colour currently asked, has been played
 * anywhere in the round.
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

public class IAConditionCardOfAskedColorHasBeenPlayed extends IACondition
{
	protected CardType type;
	
	
	/**
	 * Leaves type null, so the filter then gets a null type.
	 */
	public IAConditionCardOfAskedColorHasBeenPlayed()
	{		
	}

	
	public IAConditionCardOfAskedColorHasBeenPlayed(CardType type)
	{
		this();

		this.type = type;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// When no colour is asked (CardColor.None) the answer is false at once, without filtering
		// the played cards by None.
		if (round.getCurrentlyAskedColor() == CardColor.None)
		{
			return false;
		}
		
		// The asked colour is read from the round on each call, so one instance tracks whatever
		// colour is asked when it is evaluated. A non-null filter result means found.
		if (CardUtil.filterByColorAndType(round.playedCards, round.getCurrentlyAskedColor(), type) != null)
		{
			return true;
		}
		
		return false;
	}

}
