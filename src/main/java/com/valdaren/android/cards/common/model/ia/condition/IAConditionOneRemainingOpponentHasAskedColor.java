/*
 * Asks whether an opponent yet to play in the trick holds the asked color, by setting the
 * inherited color to round.getCurrentlyAskedColor() before each parent evaluation.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneRemainingOpponentHasAskedColor extends IAConditionOneRemainingOpponentHasColor
{
    public IAConditionOneRemainingOpponentHasAskedColor()
    {
        super(CardColor.None);
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // Must run before super.evaluate, whose opponent loop reads this field.
        color = round.getCurrentlyAskedColor();
        return super.evaluate(player, round, cardsToPlay, parameters);
    }
}
