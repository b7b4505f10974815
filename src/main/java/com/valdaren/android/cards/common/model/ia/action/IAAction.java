package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/**
 * One step of the AI's decision making. A null result means "no decision here", which
 * IAActionCompound treats as a signal to try the next action.
 */
public interface IAAction<T> {

    /**
     * cards is the candidate set the action may choose from. args is the context shared by the
     * rules, conditions and actions of a motor.
     */
    public T performAction(Player player, Round round, List<Card> cards, Map<String, Object> args);
}
