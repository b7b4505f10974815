/*
 * Succeeds when the hand holds at least two more top cards than the play needs. Every card
 * positioned above the two's position minus one counts as a top card.
 */
package app.conditions;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import app.model.PresidentRound;

import java.util.List;
import java.util.Map;

public class TopCardsCondition extends IACondition {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        PresidentRound presidentRound = (PresidentRound) round;
        List<Card> topCards = CardUtil.getCardsOfPositionHigher(player.cards, presidentRound.getTwoPosition() - 1, round);
        int maxNbCardsToPlay = (int) context.get(IAContextTotalNumberOfCardToProcess);
        // Subtract number cards for playing already highest trick
        if (topCards.size() > 0) {
            // Only the first top card is tested; if it can beat the trick, one card fewer is
            // needed, but never fewer than one.
            if (presidentRound.canBeatTrick(topCards.get(0))) {
                maxNbCardsToPlay = Math.max(1, maxNbCardsToPlay - 1);
            }
        }
        // Example: with 3 cards to play and the first top card beating the trick, the need drops
        // to 2, so 4 top cards are required.
        return topCards.size() >= (maxNbCardsToPlay + 2);
    }

}
