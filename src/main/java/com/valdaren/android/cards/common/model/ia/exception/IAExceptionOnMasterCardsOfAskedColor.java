/*
 * Removes, in place, each candidate that getMasterCards reports for the round's currently asked
 * color. The color is read on every call, so one instance follows the asked color as it changes.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Remove master cards of asked color
 */
public class IAExceptionOnMasterCardsOfAskedColor implements IAException{

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        cardsToProcess.removeAll(currentPlayer.getMasterCards(cardsToProcess, currentRound.getCurrentlyAskedColor()));
    }
}
