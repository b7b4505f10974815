/*
 * Delegates to player.isMasterAtColor for one color held in a public field that subclasses may
 * overwrite before calling this evaluate.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionIsMasterAtColor extends IACondition
{
    /**
     * Public and mutable; the asked-color subclass rewrites it on each evaluation, so its value
     * reflects the last call.
     */
    public CardColor color;

    public IAConditionIsMasterAtColor(CardColor color)
    {
        super();
        this.color = color;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        return player.isMasterAtColor(color);
    }
}
