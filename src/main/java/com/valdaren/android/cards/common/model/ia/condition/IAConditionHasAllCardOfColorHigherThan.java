/*
 * Counts the candidate cards of the reference card's colour, then counts the hand cards of that
 * colour ranking above the reference. It passes when the two counts are equal.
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

public class IAConditionHasAllCardOfColorHigherThan extends IACondition
{
	private Card card;
	
	public IAConditionHasAllCardOfColorHigherThan(CardColor color, CardType type)
	{
		this.card = new Card(color, type);
	}

	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		List<Card> candidatesOfColor = CardUtil.filterByColor(candidates, card.color);

		// With no candidate of that colour the result is false, even if the hand holds higher
		// cards.
		if (candidatesOfColor.isEmpty())
		{
			return false;
		}
		
		
		// The two counts come from different lists: the candidates on one side and the player's
		// full hand on the other. For example, 2 candidates of the colour and 2 higher hand cards
		// give true, whether or not they are the same cards.
		List<Card> higherCardsOfColor = CardUtil.getHigherCardsOfColor(player.cards, card.color, card, round);
		
		return(higherCardsOfColor.size() == candidatesOfColor.size());		
	}
}
