/*
 * Applies the parent's lowest-master-card removal to whatever color the round currently asks for,
 * reading that color again on every call.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * Avoid master cards of asked color
 */
public class IAExceptionOnLowestMasterCardOfAskedColor extends IAExceptionOnLowestMasterCardOfColor {

    public IAExceptionOnLowestMasterCardOfAskedColor() {
        super(CardColor.None);
    }

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToPlay, Map<String, Object> params) {
        // Overwrites the inherited color field before delegating, so the CardColor.None given to
        // the constructor is never what the parent reads.
        this.color = currentRound.getCurrentlyAskedColor();
        super.applyException(currentPlayer, currentRound, cardsToPlay, params);
    }
}
