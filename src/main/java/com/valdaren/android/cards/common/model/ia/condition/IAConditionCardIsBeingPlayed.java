/*
 * Looks only at the cards already laid in round.currentTrick, not at the whole round. It passes
 * when one of them matches the configured colour and type.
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

public class IAConditionCardIsBeingPlayed extends IACondition
{
	private CardColor color;
	private CardType type;

	public IAConditionCardIsBeingPlayed(CardColor color, CardType type)
	{
		this.color = color;
		this.type = type;
	}

	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// round.currentTrick must be non-null here, or this line throws.
		List<Card> cards = round.currentTrick.getPlayedCards();
		
		// Any non-null filter result counts as present, and only null means the card is not in the
		// trick.
		if (CardUtil.filterByColorAndType(cards, color, type) != null)
		{
			return true;
		}
		
		return false;
	}

}
