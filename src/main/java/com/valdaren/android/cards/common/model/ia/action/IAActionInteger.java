/*
 * Yields the same integer, given at construction, on every call, ignoring the player, round, cards
 * and shared context.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAActionInteger implements IAAction<Integer> {

    Integer integer;

    public IAActionInteger(Integer integer) {
        // A null value here makes an enclosing compound action skip this one and try its next
        // action.
        this.integer = integer;
    }

    @Override
    public Integer performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        return integer;
    }
}
