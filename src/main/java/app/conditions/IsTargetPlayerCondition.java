/*
 * Succeeds when the player's previous rank is the rank given at construction.
 */
package app.conditions;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import app.model.PresidentPlayer;
import app.model.Rank;

import java.util.List;
import java.util.Map;

public class IsTargetPlayerCondition extends IACondition {

    /**
     * Rank to match, compared by reference with == rather than with equals.
     */
    private final Rank target;

    public IsTargetPlayerCondition(Rank target) {
        this.target = target;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        // Requires a PresidentPlayer; any other Player type fails this cast with a
        // ClassCastException.
        PresidentPlayer presPlayer = (PresidentPlayer) player;
        return (presPlayer.previousRank == this.target);
    }

}
