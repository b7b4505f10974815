/*
 * Decides whether a teammate is winning the current trick with a card the computer player judges
 * master. Both tests must hold: the winner is a teammate, and isPlayerMasterWithCardInCurrentTrick
 * accepts the winner's card.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionTeamateIsPlayingMasterCard extends IACondition
{

	public IAConditionTeamateIsPlayingMasterCard()
	{
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		List<Player> teamates = computerPlayer.getTeamates();

		// The teammate test comes first, so the master test only runs for a teammate winner.
		if (!teamates.contains(round.currentTrick.winningPlayer))
			return false;

		if(!computerPlayer.isPlayerMasterWithCardInCurrentTrick(round.currentTrick.winningPlayer, round.currentTrick.getWinningCard()))
			return false;

		return true;
	}
}
