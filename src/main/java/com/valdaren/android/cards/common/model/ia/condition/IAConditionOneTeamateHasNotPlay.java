/*
 * Decides whether at least one of the computer player's teammates does not yet appear among the
 * players of the current trick, meaning that teammate has still to play in it.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneTeamateHasNotPlay extends IACondition
{

	public IAConditionOneTeamateHasNotPlay()
	{
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		List<Player> teamates = computerPlayer.getTeamates();
		for(Player teamate : teamates)
			if (!round.currentTrick.getPlayers().contains(teamate))
				return true;
		return false;
	}
}
