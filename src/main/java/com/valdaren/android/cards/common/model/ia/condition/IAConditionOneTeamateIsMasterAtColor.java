/*
 * Checks whether any teammate of the computer player is master in the configured color for the
 * current trick. Each test is delegated to the computer player's
 * isPlayerMasterAtColorInCurrentTrick.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneTeamateIsMasterAtColor extends IACondition
{
	/**
	 * Color that every teammate is tested against. It is public, so changing it changes every
	 * later evaluation.
	 */
	public CardColor color;

	public IAConditionOneTeamateIsMasterAtColor(CardColor color)
	{
		this.color = color;
	}

	@Override
	public boolean evaluate(Player computerPlayer, Round round,
            List<Card> cardsPlayable, Map<String, Object> otherLogicDatas)
	{
		List<Player> teamates = computerPlayer.getTeamates();
		// Returns true at the first teammate that passes. No teammates means false.
		for(Player teamate : teamates)
			if (computerPlayer.isPlayerMasterAtColorInCurrentTrick(teamate, color))
				return true;
		return false;
	}

}
