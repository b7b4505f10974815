/*
 * Removes the current player's master cards in place, one color of a set at a time.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Remove master cards of the given colors
 */
public class IAExceptionOnMasterCardsInColors implements IAException {

    /**
     * Must be assigned before applyException runs, since the loop iterates it directly; the
     * subclass sets it at the start of every call.
     */
    protected EnumSet<CardColor> colors;

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        for (CardColor color : colors) {
            cardsToProcess.removeAll(currentPlayer.getMasterCards(cardsToProcess, color));
        }
    }
}
