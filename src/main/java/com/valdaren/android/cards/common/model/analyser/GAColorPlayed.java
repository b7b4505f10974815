/*
 * Analyser that marks a color as played in the round when a card arrives while the current trick's
 * player list has exactly one entry, that is, on the trick's opening card.
 */
package com.valdaren.android.cards.common.model.analyser;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

public class GAColorPlayed extends GameAnalyzer {

	@Override
	public void analysePlayerPlayingCard(Player player, Card card, Round round) {
		if (round.currentTrick.getPlayers().size() == 1) {
			round.setColorHasBeenPlayed(card.color);
		}
	}
}
