/*
 * Tells whether opponents may still hold cards of the configured color. Two tests must both pass:
 * at least one opponent survives the PlayerUtil color filter, and some card of that color remains
 * among the cards possibly in opponents' hands.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;
import com.valdaren.android.cards.common.util.PlayerUtil;

import java.util.List;
import java.util.Map;

public class IAConditionOpponentsHaveColor extends IACondition
{
	public CardColor color;

	public IAConditionOpponentsHaveColor(CardColor color)
	{
		this.color = color;
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		// When no opponent passes the color filter, the answer is false before the card list is
		// computed.
		if (PlayerUtil.filterByHavingColor(computerPlayer.getOpponents(),color).size()==0)
			return false;

		// The list is filtered by color a second time, so only cards whose own color matches are
		// counted.
		return CardUtil.filterByColor(computerPlayer.getCardsPotentiallyInOpponentsHand(color),color).size() != 0;
	}

}
