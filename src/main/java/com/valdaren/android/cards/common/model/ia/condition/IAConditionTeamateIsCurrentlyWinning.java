/*
 * Tests whether the current trick's winning player is one of the computer player's teammates.
 * Unlike the master-card condition, it does not ask whether the winning card can still be beaten.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionTeamateIsCurrentlyWinning extends IACondition
{

	public IAConditionTeamateIsCurrentlyWinning()
	{
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		List<Player> teamates = computerPlayer.getTeamates();
		return teamates.contains(round.currentTrick.winningPlayer);
	}
}
