/*
 * Removes from the candidate list, in place, the single card of the configured color that sorting
 * by position with the ascending flag true puts first.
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
 * Remove lowest card of this color
 */
public class IAExceptionOnLowestCardOfColor implements IAException {
    public CardColor color;

    public IAExceptionOnLowestCardOfColor(CardColor color) {
        this.color = color;
    }

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToPlay, Map<String, Object> params) {
        List<Card> colorCards = CardUtil.filterByColor(cardsToPlay, this.color);
        List<Card> ascendingColorCards = CardUtil.sortByPosition(colorCards, true, currentRound);
        // An empty filtered list means no card of this color is a candidate, so nothing is removed
        // and get(0) is never reached.
        if (ascendingColorCards.size() > 0)
            cardsToPlay.remove(ascendingColorCards.get(0));
    }
}
