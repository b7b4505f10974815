/*
 * Asks the player for master cards of the configured color among the candidates, sorts them by
 * position with the ascending flag true, and removes the first from the caller's list in place.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Remove lowest master card of this color
 */
public class IAExceptionOnLowestMasterCardOfColor implements IAException {

    public CardColor color;

    public IAExceptionOnLowestMasterCardOfColor(CardColor color) {
        this.color = color;
    }

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToPlay, Map<String, Object> params) {
        List<Card> masterCards = currentPlayer.getMasterCards(cardsToPlay, color);
        masterCards = CardUtil.sortByPosition(masterCards, true, currentRound);
        // With no master card of this color, the list is left untouched instead of failing on
        // get(0).
        if (masterCards.size() > 0)
            cardsToPlay.remove(masterCards.get(0));
    }

}
