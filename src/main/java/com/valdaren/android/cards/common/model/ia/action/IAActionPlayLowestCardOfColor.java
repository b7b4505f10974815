/*
 * Plays the bottom card of one fixed color: it narrows the candidates to that color, sorts them by
 * the round's ranking and takes the first entry.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayLowestCardOfColor implements IAAction<Card> {

    private CardColor color;

    public IAActionPlayLowestCardOfColor(CardColor color) {
        this.color = color;
    }

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {

        List<Card> cardsOfColor = CardUtil.filterByColor(cards, color);
        // Returning before the sort avoids get(0) on an empty list, and null lets an enclosing
        // compound action try its next choice.
        if (cardsOfColor.isEmpty()) {
            return null;
        }
        // true gives ascending order, so index 0 is the lowest-ranked card of the color in this
        // round.
        List<Card> ascendingColorCards = CardUtil.sortByPosition(cardsOfColor, true, round);
        return ascendingColorCards.get(0);
    }
}
