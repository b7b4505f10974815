/*
 * Contract for a step that works on the given card list in place and returns nothing. Every
 * implementation shown removes cards from that list.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public interface IAException
{
	void applyException(Player player, Round round,
            List<Card> cardsToProcess, Map<String, Object> otherLogicDatas);
}
