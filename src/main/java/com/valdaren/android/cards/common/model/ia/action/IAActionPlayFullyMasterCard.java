/*
 * Asks the player for master cards among the candidates, passing CardColor.None where the at-color
 * actions pass a chosen color, null as the third argument, and what the player knows of its
 * teammates' cards, then plays the first one.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAActionPlayFullyMasterCard implements IAAction<Card> {

    private static final String TAG = IAActionPlayFullyMasterCard.class.getSimpleName();

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        List<Card> fullyMasterCards = player.getMasterCards(cards, CardColor.None, null, player.getKnownCardsForPlayers(player.getTeamates()));

        // An empty result yields null, so an enclosing compound action falls through to its next
        // choice.
        if (fullyMasterCards.size() > 0) {
            return fullyMasterCards.get(0);
        }
        return null;
    }
}
