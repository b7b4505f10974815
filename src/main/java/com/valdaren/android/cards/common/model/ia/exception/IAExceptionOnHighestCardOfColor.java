/*
 * Removes from the candidate list, in place, the single card of the configured color that sorting
 * by position with the ascending flag false puts first.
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
 * Remove highest card of this color
 */
public class IAExceptionOnHighestCardOfColor implements IAException {
    public CardColor color;

    public IAExceptionOnHighestCardOfColor(CardColor color) {
        this.color = color;
    }

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToPlay, Map<String, Object> params) {
        List<Card> colorCards = CardUtil.filterByColor(cardsToPlay, this.color);
        List<Card> descendingColorCards = CardUtil.sortByPosition(colorCards, false, currentRound);
        // With no card of this color, get(0) would throw, so the list is then left unchanged;
        // remove(Object) drops at most one matching element.
        if (descendingColorCards.size() > 0)
            cardsToPlay.remove(descendingColorCards.get(0));
    }
}
