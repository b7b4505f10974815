/*
 * Tests whether the cards the computer player thinks opponents may still hold in the given color
 * reach the configured count.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOpponentsHaveAtLeastNbCardsInColor extends IACondition
{
	public CardColor color;
	public int number;


	public IAConditionOpponentsHaveAtLeastNbCardsInColor(CardColor color, int number)
	{
		this.color = color;
		this.number = number;
	}


	@Override
	public boolean evaluate(Player computerPlayer, Round round,
			List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		// For example, 3 possible cards with number 4 gives false. A number of zero or less is met
		// even by an empty list.
		return computerPlayer.getCardsPotentiallyInOpponentsHand(color).size() >= number;
	}


}
