/*
 * Narrows the inherited first-to-play check so it also requires the current trick to have no
 * players yet.
 */
package app.conditions;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionIsFirstToPlay;

import java.util.List;
import java.util.Map;

public class IsFirstOnEmptyTrickCondition extends IAConditionIsFirstToPlay {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        // The superclass check runs first, and the trick's player list is only read when it
        // succeeds.
        return super.evaluate(player, round, cardsToProcess, context) && (round.currentTrick.getPlayers().size() == 0);
    }

}
