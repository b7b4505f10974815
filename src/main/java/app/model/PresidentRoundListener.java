/*
 * Round-level counterpart of PresidentListener, adding the same President callbacks to
 * RoundListener: card exchange between players, revolutions, rank assignment and skipped players.
 */
package app.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundListener;

import java.util.List;

public interface PresidentRoundListener extends RoundListener {

	public void onPlayerShouldExchangeCards(Player fromPlayer, Player toPlayer, List<Card> cardsReceived);

	public void onPlayerGiveCards(Player fromPlayer, List<Card> cards, Player toPlayer);

	public void onPlayerReceiveCards(Player toPlayer, List<Card> cards, Player fromPlayer);

	public void onRevolutionFromPlayer(Player playerThatRevolt);

	public void onPlayerHasRank(Player player, Rank rank, int ranksLeft);

	public void onPlayerSkipped(Player player);

}
