/*
 * Compares the size of the player's hand with a fixed minimum.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastNumberOfCards extends IACondition {
    private int _number;

    public IAConditionHasAtLeastNumberOfCards(int number) {
        super();
        _number = number;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters) {
        // Uses the whole hand, not cardsToPlay; a minimum of 0 is met by any hand.
        return player.cards.size() >= _number;
    }
}
