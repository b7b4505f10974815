/*
 * Removes every card of the configured type, whatever its color, from the list.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCardType implements IAException
{
	public CardType type;

	public IAExceptionOnCardType(CardType type)
	{
		this.type = type;
	}

	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		// Matches are collected with CardUtil.filterByType before removeAll, so the list is not
		// changed during the filter's scan.
		cardsToProcess.removeAll(CardUtil.filterByType(cardsToProcess, type));
	}
}
