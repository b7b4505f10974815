/*
 * Applies CardUtil.filterByHead to the cardsToPlay list given to evaluate rather than to the
 * player's hand, and compares the count with a threshold.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastNbHeadsAvailable extends IACondition {
    public int number;

    public IAConditionHasAtLeastNbHeadsAvailable(int number) {
        super();
        this.number = number;
    }


    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters) {
        // A threshold of 0 or less is met even when cardsToPlay is empty.
        return CardUtil.filterByHead(cardsToPlay).size() >= number;
    }
}
