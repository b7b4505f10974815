/*
 * When its conditions pass, this rule runs its exceptions over a copy of the available cards and
 * stores the shortened copy as result.availableCards.
 */
package com.valdaren.android.cards.common.model.ia.rule;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAExceptionRule<T> extends IARule<T> {

    private static final String TAG = "IAExceptionRule";

    @Override
    public void apply(Player currentPlayer, Round currentRound, List<Card> availableCards, Map<String, Object> params, IARuleResult<T> result) {

        boolean shouldApply = evaluateConditions(currentPlayer, currentRound, availableCards, params);
        if (!shouldApply)
            return;
        // The copy shields the caller's list from in-place edits; if the conditions fail,
        // result.availableCards keeps whatever it held before.
        List<Card> remainingCards = new LinkedList<>(availableCards);
        applyExceptions(currentPlayer, currentRound, remainingCards, params);
        result.availableCards = remainingCards;
    }
}
