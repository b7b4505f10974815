/*
 * When its conditions pass, this rule filters a copy of the candidates through its exceptions and
 * stores the action's return value in result.result; otherwise result is left untouched.
 */
package com.valdaren.android.cards.common.model.ia.rule;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAActionRule<T> extends IARule<T> {

    IAAction<T> action;

    @Override
    public void apply(Player currentPlayer, Round currentRound, List<Card> cardsToPlay, Map<String, Object> params, IARuleResult<T> result) {
        boolean shouldApply = evaluateConditions(currentPlayer, currentRound, cardsToPlay, params);
        if (!shouldApply)
            return;
        // Copying keeps the exceptions, which edit the list in place, from changing the caller's
        // cardsToPlay.
        List<Card> remainingCards = new LinkedList<>(cardsToPlay);
        applyExceptions(currentPlayer, currentRound, remainingCards, params);
        // setAction must have been called first, because action is dereferenced here.
        result.result = action.performAction(currentPlayer, currentRound, remainingCards, params);
    }

    public IARule<T> setAction(IAAction<T> action) {
        this.action = action;
        return this;
    }

}
