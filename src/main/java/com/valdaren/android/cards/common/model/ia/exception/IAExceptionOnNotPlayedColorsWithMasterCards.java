/*
 * For each of the four colors, removes every candidate of that color, in place, when the round has
 * not yet seen the color played and isMasterAtColor holds for the current player.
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
 * Won't play colors not played in the round air if master of the color
 */
public class IAExceptionOnNotPlayedColorsWithMasterCards implements IAException {
    @Override
    public void applyException(Player currentPlayer, Round currentRound, List<Card> cardsToProcess, Map<String, Object> params) {
        CardColor[] colors = {CardColor.Heart, CardColor.Diamond, CardColor.Club, CardColor.Spade};
        for (CardColor color : colors) {
            int nbTimeColorPlayed = currentRound.getNbTimeColorHasBeenPlayed(color);
            // Both tests must pass; for example, a color played once, or unplayed but with
            // isMasterAtColor false, keeps its cards in the list.
            if (nbTimeColorPlayed == 0 && currentPlayer.isMasterAtColor(color)) {
                cardsToProcess.removeAll(CardUtil.filterByColor(cardsToProcess, color));
            }
        }

    }
}
