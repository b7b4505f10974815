/*
 * Succeeds when the player's whole hand splits into at least a given number of non-master sets, as
 * counted by the player's own grouping.
 */
package app.conditions;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import app.model.PresidentPlayer;

import java.util.List;
import java.util.Map;

public class MinMasterCardsCondition extends IACondition {

    /**
     * Minimum number of non-master sets; with zero or less the check always passes.
     */
    private final int count;

    public MinMasterCardsCondition(int count) {
        this.count = count;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        PresidentPlayer presPlayer = (PresidentPlayer) player;
        List<List<Card>> nonMasterSets = presPlayer.getNonMasterSets(player.cards);
        return nonMasterSets.size() >= count;
    }

}
