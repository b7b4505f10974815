/*
 * Plays the first candidate that player.getCurrentTrickMasterCards reports for one color,
 * returning null when the list is empty so an enclosing compound action tries its next choice.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.rule.IARule;

import java.util.List;
import java.util.Map;

/// Play a master card at color
public class IAActionPlayMasterCardAtColor implements IAAction<Card> {

    private static final String TAG = IARule.class.getSimpleName();

    /**
     * Public and mutable: IAActionPlayMasterCardAtAskedColor and any caller may change it between
     * calls, and each search uses whatever value it holds at that moment.
     */
    public CardColor color;

    public IAActionPlayMasterCardAtColor(CardColor color) {
        this.color = color;
    }

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        List<Card> masterCards = player.getCurrentTrickMasterCards(cards, color);
        if (masterCards.size() > 0) {
            return masterCards.get(0);
        }
        return null;
    }
}
