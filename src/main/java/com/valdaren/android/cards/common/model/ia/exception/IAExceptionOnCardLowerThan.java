/*
 * Removes the cards that CardUtil ranks below a reference card of the given color and type. The
 * round is passed along for the ranking.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCardLowerThan implements IAException
{
	public Card card;

	public IAExceptionOnCardLowerThan(CardColor color, CardType type)
	{
		// The reference card is built once here and reused on every application.
		card = new Card(color,type);
	}

	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		// The color argument is the reference card's own color, so the comparison is made within
		// that color.
		cardsToProcess.removeAll(CardUtil.getLowerCardsOfColor(cardsToProcess, card.color, card,round));
	}

}
