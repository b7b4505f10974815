/*
 * Base for listeners that study plays as they happen. Of all the game events, only single-card and
 * multi-card plays are acted on; every other handler is empty. Single-card plays go with the
 * game's current round to analysePlayerPlayingCard, which subclasses implement. Multi-card plays
 * go to analysePlayerPlayingCards, which forwards them only when they hold one card. setGame must
 * be called before any play is reported, because both play handlers read the round from the stored
 * game.
 */
package com.valdaren.android.cards.common.model.analyser;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.GameListener;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Trick;

import java.util.List;

public abstract class GameAnalyzer implements GameListener {

	private static final String	TAG							= "GameAnalyzer";

	private Game				game;

	/**
	 * Only a play of exactly one card is analysed. Empty or multi-card plays are ignored.
	 */
	protected void analysePlayerPlayingCards(Player player, List<Card> cards, Round round) {
		if (cards.size() == 1) {
			analysePlayerPlayingCard(player, cards.get(0), round);
		}
	}

	protected abstract void analysePlayerPlayingCard(Player player, Card card, Round round);

	@Override
	public void onBeforeNewRoundStart() {
	}

	@Override
	public void onCardPlayed(Player player, Card card) {
		analysePlayerPlayingCard(player, card, game.getCurrentRound());
	}

	@Override
	public void onCardsDealt(Player player, List<Card> cards) {
	}

	@Override
	public void onCardsDealtToAllPlayers() {
	}

	@Override
	public void onCardsPlayed(Player player, List<Card> cards) {
		analysePlayerPlayingCards(player, cards, game.getCurrentRound());
	}

	@Override
	public void onFirstTrickStart() {
	}

	@Override
	public void onGameFinished(Object winner) {
	}

	@Override
	public void onNewRoundStart(Player dealer) {
	}

	@Override
	public void onPlayableCardsAvailable(Player player, List<Card> cards) {
	}

	@Override
	public void onRoundCanceled() {
	}

	@Override
	public void onRoundFinished() {
	}

	@Override
	public void onRoundResult(RoundResult roundResult) {
	}

	@Override
	public void onTrickFinished(Trick trick) {
	}

	public void setGame(Game game) {
		this.game = game;
	}

}
