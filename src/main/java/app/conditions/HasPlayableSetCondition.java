/*
 * Succeeds when the cards to process hold a non-joker set that covers the play. The set must be as
 * large as the total number of cards to process, or one card short when its first card can beat
 * the current trick.
 */
package app.conditions;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import app.util.CardSetGrouper;
import app.model.PresidentRound;

import java.util.List;
import java.util.Map;

public class HasPlayableSetCondition extends IACondition {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        PresidentRound presidentRound = (PresidentRound) round;
        List<List<Card>> sets = CardSetGrouper.groupIntoSets(cardsToProcess, round);

        // The value is unboxed from the context, so it must be stored there as an Integer.
        int maxNbCardsToPlay = (int) context.get(IAContextTotalNumberOfCardToProcess);

        for (List<Card> set : sets) {
            Card c = set.get(0);
            if (c.type == CardType.Joker) continue;
            if (set.size() >= maxNbCardsToPlay) {
                return true;
            }
            // Example: with 3 cards to play, a pair passes only if its first card can beat the
            // trick, since 2 >= 3 - 1.
            if (set.size() >= maxNbCardsToPlay - 1 && presidentRound.canBeatTrick(c)) {
                return true;
            }
        }

        return false;
    }

}
