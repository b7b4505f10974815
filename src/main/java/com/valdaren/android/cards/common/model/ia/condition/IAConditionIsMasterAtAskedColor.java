/*
 * Runs the master-at-color check for the trick's asked color, overwriting the inherited color
 * field before delegating.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionIsMasterAtAskedColor extends IAConditionIsMasterAtColor
{
    public IAConditionIsMasterAtAskedColor(CardColor color)
    {
        // The color passed here is replaced before every parent evaluation, so it has no effect on
        // results.
        super(color);
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        color = round.getCurrentlyAskedColor();
        return super.evaluate(player, round, cardsToPlay, parameters);
    }
}
