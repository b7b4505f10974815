/*
 * Narrows the candidate list, in place, to the cards that CardUtil.filterByHead returns.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Prevent from playing anything but Head
 */
public class IAExceptionOnNotHead implements IAException {

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        List<Card> headCards = CardUtil.filterByHead(cardsToProcess);
        // The list is cleared and refilled instead of reassigned because callers keep the same
        // reference; with no head cards it ends up empty.
        cardsToProcess.clear();
        cardsToProcess.addAll(headCards);
    }
}
