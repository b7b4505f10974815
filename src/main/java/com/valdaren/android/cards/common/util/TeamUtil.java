/*
 * Orders teams by score in a new LinkedList, ascending when asc is true, and leaves the input list
 * as it was.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.Team;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class TeamUtil {

	public static <T extends Team> List<T> sortTeamsByScore(final List<T> teams, final boolean asc) {
		final LinkedList<T> linkedList = new LinkedList<T>(teams);
		Collections.sort(linkedList, new Comparator<Team>() {
			@Override
			public int compare(final Team team1, final Team team2) {
				// Negating Float.compare reverses the order: scores 5 and 8 give -1, or 1 when
				// descending.
				final int sign = Float.compare(team1.score, team2.score);
				return sign * (asc ? 1 : -1);
			}
		});
		return linkedList;
	}

	private TeamUtil() {
	}
}
