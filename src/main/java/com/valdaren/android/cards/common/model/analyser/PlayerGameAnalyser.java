/*
 * Turns each reported play into one analysis per AI-controlled player other than the one who
 * played. Each such player then updates its own view through analyserPlayerPlayingCard, receiving
 * itself as the analyser argument.
 */
package com.valdaren.android.cards.common.model.analyser;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;

public abstract class PlayerGameAnalyser extends GameAnalyzer {

	private static final String	TAG	= "PlayerGameAnalyser";

	protected abstract void analyserPlayerPlayingCard(Player analyser, Player player, Card card,
			Round round);

	@Override
	protected void analysePlayerPlayingCard(Player player, Card card, Round round) {
		for (Player p : round.players) {
			if (!p.equals(player) && p.type == PlayerType.IA) {
				analyserPlayerPlayingCard(p, player, card, round);
			}
		}
	}

	/**
	 * As in the base class, a multi-card play reaches the per-analyser hook only when it holds
	 * exactly one card.
	 */
	protected void analyserPlayerPlayingCards(Player analyser, Player player, List<Card> cards, Round round) {
		if (cards.size() == 1) {
			analyserPlayerPlayingCard(analyser, player, cards.get(0), round);
		}
	}

	@Override
	protected void analysePlayerPlayingCards(Player player, List<Card> cards, Round round) {
		for (Player p : round.players) {
			if (!p.equals(player) && p.type == PlayerType.IA) {
				analyserPlayerPlayingCards(p, player, cards, round);
			}
		}
	}

}
