/*
 * Succeeds when the player's previous rank has a rank value no greater than that of the reference
 * rank.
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

public class PlayerRankCondition extends IACondition {

    private final Rank ref;

    public PlayerRankCondition(Rank ref) {
        this.ref = ref;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        PresidentPlayer presPlayer = (PresidentPlayer) player;
        // Compares numeric rank values, so every rank with an equal or lower value passes, not
        // only ref itself.
        return presPlayer.previousRank.rankValue <= ref.rankValue;
    }

}
