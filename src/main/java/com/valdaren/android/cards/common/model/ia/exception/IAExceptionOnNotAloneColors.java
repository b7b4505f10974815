/*
 * Drops from the candidate list, in place, every card of a color for which
 * getOtherPlayersHavingCardOfColor returns at least one player from the round's players.
 */
package com.valdaren.android.cards.common.model.ia.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Not play colors when not the only one to.
 */
public class IAExceptionOnNotAloneColors implements IAException {

    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        // Only these four colors are checked; a card of any other CardColor is never removed here.
        CardColor[] colors = {CardColor.Heart, CardColor.Diamond, CardColor.Club, CardColor.Spade};
        for (CardColor color : colors) {
            List<Player> playersWithColor = currentPlayer.getOtherPlayersHavingCardOfColor(currentRound.players, color);
            // A single other holder is enough to remove the whole color, whatever rank the
            // player's cards have.
            if (playersWithColor.size() > 0) {
                cardsToProcess.removeAll(CardUtil.filterByColor(cardsToProcess, color));
            }
        }
    }
}
