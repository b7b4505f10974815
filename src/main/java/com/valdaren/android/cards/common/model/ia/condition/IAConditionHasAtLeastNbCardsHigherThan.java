/*
 * Builds a reference card once from the configured colour and type. Each evaluation counts the
 * hand cards of that colour ranking above it and passes when the count reaches number.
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

public class IAConditionHasAtLeastNbCardsHigherThan extends IACondition
{
	/**
	 * Both fields are final, so the reference card and the threshold stay fixed for the instance's
	 * life.
	 */
	private final Card card;
	private final int number;

	public IAConditionHasAtLeastNbCardsHigherThan(CardColor color, CardType type, int number)
	{
		this.card = new Card(color, type);
		this.number = number;
	}


	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// Only the player's hand is inspected, never the candidates. For example, with number 2
		// the test passes when two or more same-colour hand cards outrank the reference.
		List<Card> higherCardsOfColor = CardUtil.getHigherCardsOfColor(player.cards, card.color, card, round);
		
		return higherCardsOfColor.size() >= number;
	}
}
