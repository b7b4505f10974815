/*
 * Checks whether the round's unplayed cards still include at least the configured number of the
 * given color. Only the round is consulted; the player and the playable cards are ignored.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionRemainAtLeastNbCardsAtColor extends IACondition
{
	public int number;
	public CardColor color;

	public IAConditionRemainAtLeastNbCardsAtColor(int number,CardColor color)
	{
		this.number = number;
		this.color = color;
	}


	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		List<Card> cardsInColor = CardUtil.filterByColor(round.getUnplayedCards(),
				color);
		// For example, number 3 with two unplayed cards of that color gives false. Number 0 always
		// gives true.
		return cardsInColor.size() >= number;
	}
}
