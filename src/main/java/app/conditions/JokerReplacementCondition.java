package app.conditions;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import app.util.CardSetGrouper;

import java.util.List;
import java.util.Map;

/**
 * Condition OK when all the player's cards are processed and they form at most one set
 * (two if the hand holds a joker and jokers can replace any card).
 */
public class JokerReplacementCondition extends IACondition {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        // Groups the whole hand, not only the cards to process.
        List<List<Card>> sets = CardSetGrouper.groupIntoSets(player.cards, round);
        List<Card> jokers = CardUtil.filterByType(player.cards, CardType.Joker);
        // One remaining set is the default. Holding a joker with the replace-any option allows
        // two.
        int acceptedSets = 1;
        // Special case : if joker can replace any card and player has only two sets left, accept the play.
        if (jokers.size() > 0 && round.getOptionsReader().getBoolean("PRTOptionJokerCanReplaceAnyCard")) {
            acceptedSets = 2;
        }
        // Also requires that every card in hand is being processed and that this count equals the
        // context total. A missing total fails on unboxing.
        return (
                (sets.size() <= acceptedSets) &&
                        (player.cards.size() == cardsToProcess.size()) &&
                        (cardsToProcess.size() == (int) context.get(IAContextTotalNumberOfCardToProcess))
        );
    }

}
