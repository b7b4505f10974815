/*
 * Counts cards of the trick's asked color instead of a fixed one, by overwriting the inherited
 * color field before each call to the parent check.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionHasAtLeastNbCardsOfAskedColor extends IAConditionHasAtLeastCardsOfColor
{
    public IAConditionHasAtLeastNbCardsOfAskedColor(int nb)
    {
        // CardColor.None only fills the field until evaluate replaces it, so this value never
        // reaches the parent check.
        super(nb, CardColor.None);
    }


    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // Writes the shared field, so the instance keeps the last asked color after the call
        // returns.
        color = round.getCurrentlyAskedColor();
        return super.evaluate(player, round, cardsToPlay, parameters);
    }
}
