/*
 * Adds to the inherited opponents-have-color test a second requirement: some opponent who has not
 * played in the current trick holds the color according to player.hasPlayerColor. The parent check
 * runs first and short-circuits.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionOneRemainingOpponentHasColor extends IAConditionOpponentsHaveColor
{
    public IAConditionOneRemainingOpponentHasColor(CardColor color)
    {
        super(color);
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        // A false parent result ends the check before the trick is examined.
        if (!super.evaluate(player, round, cardsToPlay, parameters))
            return false;

        List<Player> opponents = player.getOpponents();
        for (Player opponent : opponents)
        {
            // Opponents already in the trick are skipped even if they hold the color.
            if (!round.currentTrick.getPlayers().contains(opponent) &&
                    player.hasPlayerColor(opponent, color))
                return true;
        }
        return false;
    }
}
