/*
 * Records persistent statistics for human players from game events. The constructor loads the
 * stats store. setGame must be called before any round or game finishes, because both handlers
 * read the game's players and current round. After each round every human adds to shared counters
 * for rounds, revolutions, President and Scum; after a game each adds a played count and a win if
 * currently winning. Each per-player record ends with save, and every other callback does nothing.
 */
package app.model;

import com.valdaren.android.cards.common.data.stats.StatsEditor;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.util.PlayerUtil;
import com.valdaren.android.cards.president.model.PrtGame;

import java.util.List;

public class StatsRecorder implements PresidentListener {

	private final StatsEditor stats;
	private PrtGame game;

	public StatsRecorder(StatsEditor statsEditor) {
		stats = statsEditor;
		stats.load();
	}

	@Override
	public void onGameFinished(Object winner) {
		List<Player> players = PlayerUtil.filterByType(game.getPlayers(), PlayerType.Human);
		for (Player player : players) {
			recordGameStats(player);
		}
	}

	private void recordGameStats(Player player) {
		stats.add("gamePlayedCount", 1L);
		// A win is judged by equals against getPlayerCurrentlyWinning when the event arrives; the
		// winner argument is not used.
		if (player.equals(game.getPlayerCurrentlyWinning()))
			stats.add("gameWonCount", 1L);
		stats.save();
	}

	@Override
	public void onRoundFinished() {
		List<Player> players = PlayerUtil.filterByType(game.getPlayers(), PlayerType.Human);
		for (Player player : players) {
			recordRoundStats(player, game.getCurrentRound().result);
		}
	}

	private void recordRoundStats(Player player, RoundResult result) {
		// The cast needs a PresidentRoundResult, and revolutionPlayers must be non-null or the
		// loop throws.
		PresidentRoundResult prt = (PresidentRoundResult) result;
		stats.add("roundPlayedCount", 1L);
		// Each occurrence of the identifier adds one, so a player listed twice counts two
		// revolutions.
		for (String s : prt.revolutionPlayers) {
			if (s.equals(player.identifier))
				stats.add("revolutions", 1L);
		}
		if (prt.getRank(player.identifier) == Rank.President)
			stats.add("roundPresident", 1L);
		if (prt.getRank(player.identifier) == Rank.Scum)
			stats.add("roundScum", 1L);
		stats.save();
	}

	public void setGame(PrtGame prtGame) {
		game = prtGame;
	}

	@Override
	public void onRoundCanceled() {
	}

	@Override
	public void onCardPlayed(Player player, Card card) {
	}

	@Override
	public void onTrickFinished(Trick currentTrick) {
	}

	@Override
	public void onNewRoundStart(Player dealer) {
	}

	@Override
	public void onPlayerShouldExchangeCards(Player fromPlayer, Player toPlayer, List<Card> cardsReceived) {
	}

	@Override
	public void onPlayerGiveCards(Player fromPlayer, List<Card> cards, Player toPlayer) {
	}

	@Override
	public void onPlayerReceiveCards(Player toPlayer, List<Card> cards, Player fromPlayer) {
	}

	@Override
	public void onRevolutionFromPlayer(Player playerThatRevolt) {
	}

	@Override
	public void onPlayerHasRank(Player player, Rank rank, int ranksLeft) {
	}

	@Override
	public void onPlayerSkipped(Player player) {
	}

	@Override
	public void onBeforeNewRoundStart() {
	}

	@Override
	public void onRoundResult(RoundResult result) {
	}

	@Override
	public void onCardsDealtToAllPlayers() {
	}

	@Override
	public void onFirstTrickStart() {
	}

	@Override
	public void onCardsPlayed(Player player, List<Card> selectedCards) {
	}

	@Override
	public void onCardsDealt(Player player, List<Card> cards) {
	}

	@Override
	public void onPlayableCardsAvailable(Player currentPlayer, List<Card> playableCard) {
	}

}
