/*
 * Removes, in place, each candidate whose color the round reports as played zero times so far.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Won't play colors of which color was never played during the round.
 */
public class IAExceptionOnNotPlayedColors implements IAException {
    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Card> i = cardsToProcess.iterator(); i.hasNext(); ) {
            Card card = i.next();
            int nbTimeColorPlayed = currentRound.getNbTimeColorHasBeenPlayed(card.color);
            if (nbTimeColorPlayed == 0)
                i.remove();
        }
    }
}
