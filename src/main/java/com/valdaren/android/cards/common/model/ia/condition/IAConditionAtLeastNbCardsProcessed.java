/*
 * Passes when the list of already processed cards, read from the shared context, holds at least
 * number entries.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionAtLeastNbCardsProcessed extends IACondition
{
	public int number;
	
	
	public IAConditionAtLeastNbCardsProcessed(int number)
	{
		this.number = number;
	}


	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// The list must already be in the context under this exact key. If it is absent the cast
		// yields null and size() throws NullPointerException.
		List<Card> cardsAlreadyProcessed = (List<Card>)context.get("IAContextCardsAlreadyProcessedKey");
		return(cardsAlreadyProcessed.size() >= number);
	}
}
