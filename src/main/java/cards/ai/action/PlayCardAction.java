/*
 * Picks the card the AI plays. It asks the player for master sets of the size stored in the
 * context under IAContextTotalNumberOfCardToProcess and returns the first card of the first such
 * set, or null when there is none.
 */
package cards.ai.action;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import app.model.PresidentPlayer;

import java.util.List;
import java.util.Map;

public class PlayCardAction implements IAAction<Card> {
    @Override
    public Card performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> context) {
        PresidentPlayer p = (PresidentPlayer) player;
        List<List<Card>> sets = p.getMasterSetsOfSize(availableCards, (Integer) context.get(IAContextTotalNumberOfCardToProcess));

        if (sets.size() > 0)
            return sets.get(0).get(0);

        return null;
    }
}
