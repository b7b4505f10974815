/*
 * Plays the lowest candidate of the round's currently asked color, reading that color on every
 * call so one instance follows whatever color is asked at the time; the search itself is left to
 * CardUtil.getLowestCardOfColor.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayLowestCardOfAskedColor implements IAAction<Card> {

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        return CardUtil.getLowestCardOfColor(cards, round.getCurrentlyAskedColor(), round);
    }
}
