/*
 * Removes from the list every card that CardUtil.filterByHead selects. The selection is collected
 * first and then removed with removeAll, and the remaining cards keep their order.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnHead implements IAException
{
	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		cardsToProcess.removeAll(CardUtil.filterByHead(cardsToProcess));
	}
}
