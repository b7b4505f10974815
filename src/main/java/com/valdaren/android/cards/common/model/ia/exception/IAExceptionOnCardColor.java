/*
 * Removes every card of the configured color from the list. Cards of other colors keep their
 * original order.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCardColor implements IAException
{

	public CardColor color;

	public IAExceptionOnCardColor(CardColor color)
	{
		this.color = color;
	}

	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		// Matching cards are collected first and then removed, so the list is not changed while it
		// is scanned. removeAll also drops any duplicate equal to a collected card.
		cardsToProcess.removeAll(CardUtil.filterByColor(cardsToProcess, color));
	}
}
