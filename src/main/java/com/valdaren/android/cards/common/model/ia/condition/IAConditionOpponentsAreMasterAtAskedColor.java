/*
 * Decides whether the opponents are winning, or can still win, the current trick in the asked
 * color. It first checks the trick's current winner, then each opponent who has not yet played in
 * the trick.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOpponentsAreMasterAtAskedColor extends IACondition
{

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		List<Player> opponents = computerPlayer.getOpponents();

		// An opponent already winning with a card the computer player judges master settles the
		// answer at once.
		if (opponents.contains(round.currentTrick.winningPlayer)
				&& computerPlayer.isPlayerMasterWithCardInCurrentTrick(round.currentTrick.winningPlayer, round.currentTrick.getWinningCard()))
				return true;

		for(Player opponent : opponents)
		{
			// Opponents already in the trick have laid their card, so only those still to play are
			// tested on the asked color.
			if (round.currentTrick.getPlayers().contains(opponent))
				continue;

			if(computerPlayer.isPlayerMasterAtColorInCurrentTrick(opponent,
					round.getCurrentlyAskedColor()))
				return true;
		}

		return false;
	}
}
