/*
 * Treats the round as at its start while fewer than two tricks are recorded in round.tricks.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionIsFirstHand extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // With 0 or 1 recorded trick the result is true; from 2 on it is false.
        return (round.tricks.size() < 2);
    }
}
