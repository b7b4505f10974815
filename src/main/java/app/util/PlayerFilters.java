package app.util;

import com.valdaren.android.cards.common.model.Player;

import app.model.PresidentPlayer;
import app.model.Rank;

import java.util.LinkedList;
import java.util.List;

/**
 * Splits the players of a President round by whether they already hold a rank this round.
 */
public class PlayerFilters {

	public static List<PresidentPlayer> getRankedPlayers(List<Player> players) {
		List<PresidentPlayer> result = new LinkedList<PresidentPlayer>();
		for (Player p : players) {
			if (((PresidentPlayer) p).rank != Rank.None) {
				result.add((PresidentPlayer) p);
			}
		}
		return result;
	}

	/**
	 * Players still in the round: no rank yet. A rank given by the Finish path leaves cards in the
	 * hand, so holding cards is not enough.
	 */
	public static List<PresidentPlayer> getRemainingPlayers(List<Player> players) {
		List<PresidentPlayer> result = new LinkedList<PresidentPlayer>();
		for (Player p : players) {
			if (((PresidentPlayer) p).rank == Rank.None) {
				result.add((PresidentPlayer) p);
			}
		}
		return result;
	}
}
