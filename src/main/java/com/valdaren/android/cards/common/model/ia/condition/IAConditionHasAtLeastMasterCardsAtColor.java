/*
 * Asks the player which of its own hand cards in the configured colour are master cards, and
 * passes when there are at least number of them.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastMasterCardsAtColor extends IACondition
{
	/**
	 * It is public and mutable, so the asked-colour subclass resets it on each evaluation.
	 */
	public CardColor color;
	public int number;
	
	
	public IAConditionHasAtLeastMasterCardsAtColor(CardColor color, int number)
	{
		this.color = color;
		this.number = number;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// With number 1 a single master card passes. With number 0 the test passes even when the
		// returned list is empty.
		return player.getMasterCards(player.cards, color).size() >= number;
	}
}
