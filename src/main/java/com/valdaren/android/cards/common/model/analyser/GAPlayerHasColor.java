/*
 * Analyser that infers a missing color. When a played card's color differs from the round's
 * currently asked color and is not Joker, the player is marked as lacking the asked color.
 */
package com.valdaren.android.cards.common.model.analyser;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

public class GAPlayerHasColor extends GameAnalyzer {
	
	@Override
	public void analysePlayerPlayingCard(Player player, Card card, Round round) {
		if (round.getCurrentlyAskedColor() != card.color && card.color != CardColor.Joker) {
			player.setHasNotColor(round.getCurrentlyAskedColor());
		}
	}

}
