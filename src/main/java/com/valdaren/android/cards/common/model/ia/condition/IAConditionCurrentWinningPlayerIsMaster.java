/*
 * Passes only when the trick's current winner is one of the player's teammates and the player
 * judges that winner master of the trick with its winning card.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.Trick;

import java.util.List;
import java.util.Map;

public class IAConditionCurrentWinningPlayerIsMaster extends IACondition
{
	@Override
	public boolean evaluate(Player player, Round round, List<Card> candidates, Map<String, Object> context)
	{
		// The teammate test runs first, so when an opponent or nobody is winning, the result is
		// false without asking the player about mastery.
		if (!player.getTeamates().contains(round.currentTrick.winningPlayer))
		{
			return false;
		}

		Trick currentTrick = round.currentTrick;
		return player.isPlayerMasterWithCardInCurrentTrick(currentTrick.winningPlayer, currentTrick.getWinningCard());
	}
}
