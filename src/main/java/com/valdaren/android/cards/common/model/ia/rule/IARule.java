/*
 * Base of the rules: it holds a level, conditions and an ordered list of exceptions, all set
 * through chaining methods. Both subclasses call evaluateConditions first and, only on success,
 * run applyExceptions on a copy of the cards before writing to IARuleResult.
 */
package com.valdaren.android.cards.common.model.ia.rule;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IALevel;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.model.ia.exception.IAException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class IARule<T> {

    private static final String TAG = "IARule";

    IALevel level = IALevel.None;
    List<IACondition> conditions = new LinkedList<>();
    List<IAException> exceptions = new LinkedList<>();

    public abstract void apply(Player currentPlayer, Round currentRound, List<Card> availableCards, Map<String, Object> params, IARuleResult<T> result);

    protected void applyExceptions(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        // Exceptions run in insertion order, each seeing the list as the previous one left it, so
        // reordering can change the outcome.
        for (IAException exception : exceptions) {
            exception.applyException(currentPlayer, currentRound, cardsToProcess, params);
        }
    }

    protected boolean evaluateConditions(Player currentPlayer, Round currentRound, List<Card> availableCards, Map<String, Object> params) {

        if (this.level != IALevel.None) {
            // A level of None skips this check; valueOf throws if the iaLevel option does not
            // exactly name a constant.
            IALevel maxIaLevel = IALevel.valueOf(currentRound.getOptionsReader().getString("iaLevel"));
            // For example, a rule whose level value is 3 is skipped when the option names a level
            // with value 2.
            if (this.level.value > maxIaLevel.value)
                return false;
        }

        for (IACondition condition : conditions) {
            // A plain condition must return true and a negated one false; the first failure stops
            // the loop, so conditions combine with AND, and an empty list passes.
            if (condition.evaluate(currentPlayer, currentRound, availableCards, params) == condition.isNegate()) {
                return false;
            }
        }

        return true;
    }

    public IARule<T> addCondition(IACondition condition) {
        this.conditions.add(condition);
        return this;
    }
    public IARule<T> setLevel(IALevel level) {
        this.level = level;
        return this;
    }

    public IARule<T> addException(IAException exception) {
        this.exceptions.add(exception);
        return this;
    }
}
