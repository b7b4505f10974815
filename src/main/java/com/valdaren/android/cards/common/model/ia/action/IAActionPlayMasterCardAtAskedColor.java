/*
 * Reuses the at-color master card search, but with the round's currently asked color instead of a
 * fixed one.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

/// Play a master card at the currently asked color
public class IAActionPlayMasterCardAtAskedColor extends IAActionPlayMasterCardAtColor {

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        // Overwrites the inherited public color field on every call before delegating, so the
        // CardColor.None given in the constructor never reaches a search and the field keeps the
        // last asked color afterwards.
        color = round.getCurrentlyAskedColor();
        return super.performAction(player, round, cards, args);
    }

    public IAActionPlayMasterCardAtAskedColor() {
        super(CardColor.None);
    }
}
