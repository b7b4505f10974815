/*
 * Removes from the candidate list, in place, the card that CardUtil.getHighestCard picks among the
 * head cards for the current round.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Remove the highest card of head
 */
public class IAExceptionOnHighestHead implements IAException {

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        List<Card> headCards = CardUtil.filterByHead(cardsToProcess);
        // Skipped when no head card is present, so getHighestCard never receives an empty list and
        // the list stays unchanged.
        if(headCards.size() > 0)
            cardsToProcess.remove(CardUtil.getHighestCard(headCards, currentRound));
    }
}
