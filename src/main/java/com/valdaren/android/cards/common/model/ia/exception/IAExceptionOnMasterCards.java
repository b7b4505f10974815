/*
 * Removes from the candidate list, in place, every card that the player's getMasterCards returns
 * for these candidates with CardColor.None; removeAll drops each element equal to a returned card,
 * and an empty result leaves the list unchanged.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Remove master cards
 */
public class IAExceptionOnMasterCards implements IAException {

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        cardsToProcess.removeAll(currentPlayer.getMasterCards(cardsToProcess, CardColor.None));
    }
}
