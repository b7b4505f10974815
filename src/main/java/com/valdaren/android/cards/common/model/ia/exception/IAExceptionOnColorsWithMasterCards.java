/*
 * Removes all cards of each color in which the player is master. It asks the player about Heart,
 * Diamond, Club and Spade in that order.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAExceptionOnColorsWithMasterCards implements IAException
{

	public IAExceptionOnColorsWithMasterCards()
	{
	}


	@Override
	public void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas)
	{
		// Only these four colors are tested, so a card whose color is outside this array is never
		// removed by this step.
		CardColor[] colors = new CardColor[]{CardColor.Heart,CardColor.Diamond,CardColor.Club,CardColor.Spade};
		for(int i = 0;i<colors.length;i++)
		{
			CardColor color = colors[i];
			if (!player.isMasterAtColor(color))
				continue;
			// Each pass filters the list as already shrunk by the earlier colors.
			cardsToProcess.removeAll(CardUtil.filterByColor(cardsToProcess, color));
		}
	}
}
