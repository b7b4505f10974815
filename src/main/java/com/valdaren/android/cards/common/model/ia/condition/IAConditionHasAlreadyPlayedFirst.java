/*
 * Passes once player.firstPlayedCards is non-empty. Candidates, round and context are not
 * consulted.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionHasAlreadyPlayedFirst extends IACondition
{
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		return player.firstPlayedCards.size() > 0;
	}
}
