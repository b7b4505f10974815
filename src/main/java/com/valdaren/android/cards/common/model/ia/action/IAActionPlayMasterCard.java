/*
 * Plays the first candidate that player.getCurrentTrickMasterCards reports for the current trick,
 * passing CardColor.None rather than a chosen color; an empty list gives null so an enclosing
 * compound action moves on.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAActionPlayMasterCard implements IAAction<Card> {

    private static final String TAG = IAActionPlayMasterCard.class.getSimpleName();

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        List<Card> masterCards = player.getCurrentTrickMasterCards(cards, CardColor.None);
        if (masterCards.size() > 0) {
            return masterCards.get(0);
        }
        return null;
    }
}
