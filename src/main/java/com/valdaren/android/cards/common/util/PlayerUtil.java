/*
 * Finds, orders and filters players of any Player subtype. Both sort methods copy the input into a
 * new LinkedList and sort only that copy. The filters use PredicateUtil and return new lists.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.predicate.PlayerHasColorPredicate;
import com.valdaren.android.cards.common.predicate.PlayerIsOfTypePredicate;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PlayerUtil {

	/**
	 * Returns the first player whose position is the same object as the given one, or null if none
	 * matches. Later players with that position are never returned.
	 */
	public static <T extends Player> T getPlayerAt(final List<T> players,
			final PlayerPosition position) {
		for (final T player : players) {
			if (player.position == position) {
				return player;
			}
		}
		return null;
	}

	public static <T extends Player> List<T> sortPlayers(final List<T> players,
			final boolean clockwise) {
		final LinkedList<T> linkedList = new LinkedList<T>(players);
		Collections.sort(linkedList, new Comparator<Player>() {
			@Override
			public int compare(final Player player1, final Player player2) {
				// A true clockwise sorts by ascending position.value, and false flips the sign.
				// For values 1 and 3, compare returns -1 when clockwise, so value 1 comes first.
				// It returns 1 when counter-clockwise, so value 3 comes first.
				final int signum = player1.position.value > player2.position.value ? 1
						: -1;
				return signum * (clockwise ? 1 : -1);
			}
		});
		return linkedList;
	}

	public static <T extends Player> List<T> sortPlayersByScore(
			final List<T> players, final boolean asc) {
		final LinkedList<T> linkedList = new LinkedList<T>(players);
		Collections.sort(linkedList, new Comparator<Player>() {
			@Override
			public int compare(final Player player1, final Player player2) {
				// Float.compare gives an order for every float, including NaN. When asc is false
				// the sign is flipped so the highest score comes first: scores 2 and 5 give -1,
				// then 1.
				final int signum = Float.compare(player1.score, player2.score);
				return signum * (asc ? 1 : -1);
			}
		});
		return linkedList;
	}

	/**
	 * Keeps the players that PlayerHasColorPredicate accepts for this color, in input order.
	 */
	public static <T extends Player> List<T> filterByHavingColor(
			final List<T> players, final CardColor color) {
		return PredicateUtil.filter(players, new PlayerHasColorPredicate<T>(color));
	}

	public static <T extends Player> List<T> filterByType(final List<T> players,
			final PlayerType playerType) {
		return PredicateUtil.filter(players, new PlayerIsOfTypePredicate<T>(playerType));
	}
}
