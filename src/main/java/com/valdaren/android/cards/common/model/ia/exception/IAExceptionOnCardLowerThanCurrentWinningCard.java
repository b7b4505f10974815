/*
 * Removes the cards that CardUtil ranks below the current trick's winning card, within the color
 * asked in this trick. Both values are read from the round on each call, so the filter follows the
 * trick as it progresses.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCardLowerThanCurrentWinningCard implements IAException
{

	public IAExceptionOnCardLowerThanCurrentWinningCard()
	{
	}

	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		cardsToProcess.removeAll(CardUtil.getLowerCardsOfColor(cardsToProcess,
				round.getCurrentlyAskedColor(),
				round.currentTrick.getWinningCard(),round));
	}
}
