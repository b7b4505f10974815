/*
 * Chains several actions into one: it asks each in the order they were added and yields the first
 * non-null result, so null means "not applicable here" and passes the choice to the next action.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IAActionCompound<T> implements IAAction<T> {

    List<IAAction<T>> actions = new LinkedList<IAAction<T>>();

    public T performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        for (IAAction<T> action : actions) {
            T result = action.performAction(player, round, cards, args);
            if (result != null) {
                return result;
            }
        }
        // Reached when every action returned null or none were added, so a compound can itself be
        // skipped by an enclosing compound.
        return null;
    }

    public IAActionCompound<T> addAction(IAAction<T> action) {
        actions.add(action);
        return this;
    }
}
