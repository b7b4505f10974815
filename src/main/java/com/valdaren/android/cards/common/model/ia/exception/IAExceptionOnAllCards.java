/*
 * Excludes every card by clearing the caller's own list rather than a copy, so any later step sees
 * no cards at all.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAExceptionOnAllCards implements IAException
{
	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		cardsToProcess.clear();
	}
}
