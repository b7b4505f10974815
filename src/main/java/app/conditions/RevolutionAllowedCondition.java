/*
 * Checks that the round's options and the play size permit a revolution. The revolution option
 * must be on and at least four cards must be played. Jokers may be among the cards only when the
 * joker option allows it.
 */
package app.conditions;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class RevolutionAllowedCondition extends IACondition {

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        if (!round.getOptionsReader().getBoolean("enableRevolution")) {
            return false;
        }
        // Example: a play of three cards fails here whatever the options.
        if ((int) context.get(IAContextTotalNumberOfCardToProcess) < 4) {
            return false;
        }
        if (!round.getOptionsReader().getBoolean("enableRevolutionWithJoker")) {
            int nbJokers = CardUtil.countCardsOfType(cardsToProcess, CardType.Joker);
            return nbJokers == 0;
        }
        return true;
    }

}
