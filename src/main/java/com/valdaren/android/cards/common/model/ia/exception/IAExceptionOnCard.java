/*
 * Removes one specific card, built from a color and a type, from the list. List.remove matches
 * with equals, so the result depends on Card's equality, and only the first equal entry is
 * removed.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAExceptionOnCard implements IAException
{
	public Card card;

	public IAExceptionOnCard(CardColor color, CardType type)
	{
		card = new Card(color,type);
	}

	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		cardsToProcess.remove(card);
	}
}
