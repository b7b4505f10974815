/*
 * Filters the player's whole hand by the configured colour and passes when at least number cards
 * remain; candidates are ignored. For example, with number 3 a hand holding two cards of that
 * colour gives false, and three or more gives true.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastCardsOfColor extends IACondition
{
	public int number;
	public CardColor color;
	
	
	public IAConditionHasAtLeastCardsOfColor(int number, CardColor color)
	{
		this.number = number;
		this.color = color;
	}
	
	
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		List<Card> cards = CardUtil.filterByColor(player.cards, color);
		
		return cards.size() >= number;
	}
}
