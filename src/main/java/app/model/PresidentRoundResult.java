/*
 * Holds a finished round's per-player outcome, keyed by player identifier: rank, an integer value
 * and the identifiers listed in revolutionPlayers. writeToParcel and the parcel constructor handle
 * these three fields in the same order after the base result.
 */
package app.model;

import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.RoundResult;

import java.util.HashMap;
import java.util.List;

public class PresidentRoundResult extends RoundResult {

	public HashMap<String, Rank> rankByPlayer;
	public HashMap<String, Integer> valuesByPlayer;
	public List<String> revolutionPlayers;

	@Override
	public void writeToParcel(GameParceler parceler) {
		super.writeToParcel(parceler);
		PresidentParceler pp = (PresidentParceler)parceler;
		pp.writeRankMap(rankByPlayer);
		pp.writeIntegerMap(valuesByPlayer);
		pp.writeStringList(revolutionPlayers);
	}

	public PresidentRoundResult(GameParceler parceler) {
		super(parceler);
		PresidentParceler pp = (PresidentParceler)parceler;
		rankByPlayer = pp.readRankMap();
		valuesByPlayer = pp.readIntegerMap();
		revolutionPlayers = pp.readStringList();
	}

	public PresidentRoundResult() {
	}

	public Rank getRank(String id) {
		// Returns null for an unknown id. It throws NullPointerException when rankByPlayer was
		// never set, as happens after the no-argument constructor.
		return rankByPlayer.get(id);
	}

}
