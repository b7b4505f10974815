/*
 * Adds President game callbacks on top of GameListener: the card exchange between two players,
 * revolutions, rank assignment and skipped players. StatsRecorder implements it and leaves all of
 * these empty.
 */
package app.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.GameListener;
import com.valdaren.android.cards.common.model.Player;

import java.util.List;

public interface PresidentListener extends GameListener {

	public void onPlayerShouldExchangeCards(Player fromPlayer, Player toPlayer, List<Card> cardsReceived);

	public void onPlayerGiveCards(Player fromPlayer, List<Card> cards, Player toPlayer);

	public void onPlayerReceiveCards(Player toPlayer, List<Card> cards, Player fromPlayer);

	public void onRevolutionFromPlayer(Player fromPlayer);

	/**
	 * ranksLeft is how many ranks are still free after this one.
	 */
	public void onPlayerHasRank(Player player, Rank rank, int ranksLeft);

	public void onPlayerSkipped(Player player);
}
