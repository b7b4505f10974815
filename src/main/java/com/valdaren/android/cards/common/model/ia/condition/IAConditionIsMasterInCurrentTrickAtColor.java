/*
 * Tests whether player.getCurrentTrickMasterCards finds at least one card of the given color among
 * cardsToPlay.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionIsMasterInCurrentTrickAtColor extends IACondition {
    public CardColor color;

    public IAConditionIsMasterInCurrentTrickAtColor(CardColor color) {
        super();
        this.color = color;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters) {
        // Works on cardsToPlay, not the whole hand, so only the cards passed to evaluate are
        // considered.
        return (player.getCurrentTrickMasterCards(cardsToPlay, color).size() > 0);
    }
}
