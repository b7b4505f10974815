/*
 * Compares a fixed IALevel with the level named by the round option "iaLevel".
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IALevel;

import java.util.List;
import java.util.Map;

public class IAConditionIsIALevel extends IACondition
{
    protected IALevel level;
    public IAConditionIsIALevel(IALevel level)
    {
        super();
        this.level = level;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // IALevel.valueOf throws IllegalArgumentException if the option string matches no
        // constant, and NullPointerException if it is null.
        return (level == IALevel.valueOf(round.getOptionsReader().getString("iaLevel")));
    }
}
