/*
 * Limits the parent's master-card removal to the colors that the current round reports as
 * unplayed, fetched again on each call.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Remove Master cards of not played colors
 */
public class IAExceptionOnMasterCardsInNotPlayedColors extends IAExceptionOnMasterCardsInColors {

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        // Reassigned before delegating because the parent loops over this field; an empty set
        // removes nothing.
        this.colors = currentRound.getUnplayedColors();
        super.applyException(currentPlayer, currentRound, cardsToProcess, params);
    }
}
