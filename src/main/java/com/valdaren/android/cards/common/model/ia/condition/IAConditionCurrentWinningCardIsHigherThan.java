/*
 * Tests whether the card winning the current trick ranks strictly above a reference card built
 * from the winner's own colour and the configured type, using the round's comparator.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionCurrentWinningCardIsHigherThan extends IACondition
{
	public CardType type;

	public IAConditionCurrentWinningCardIsHigherThan(CardType type)
	{
		this.type = type;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// Because the reference card copies the winner's colour, only the rank within that colour
		// matters. If the configured type equals the winner's type the two compare equal and the
		// result is false. The trick must already have a winning card, or reading .color throws.
		return round.getCardComparator().compare(round.currentTrick.getWinningCard(), new Card(round.currentTrick.getWinningCard().color, type)) > 0;
	}

}
