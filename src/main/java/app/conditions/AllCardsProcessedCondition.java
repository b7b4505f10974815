/*
 * Succeeds once the cards already processed for this play are exactly as many as the round allows
 * the player to play at the same time.
 */
package app.conditions;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextCardsAlreadyProcessedKey;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class AllCardsProcessedCondition extends IACondition {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        // The context must hold the processed list under this key, and the round's allowed count
        // is computed from that same list.
        List<Card> alreadyProcessedCards = (List<Card>) context.get(IAContextCardsAlreadyProcessedKey);
        return (alreadyProcessedCards.size() == round.getNbCardsPlayableAtTheSameTime(player, alreadyProcessedCards));
    }

}
