/*
 * Serializes President state on top of GameParcelerImpl. Ranks and exchange states go through the
 * enum writer, and rank maps get a size-prefixed layout. The createAndRead hooks return President
 * subclasses for players, rounds and results, each built by reading from this parceler. Every read
 * must run in the same order as its matching write.
 */
package app.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.GameParcelerImpl;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.Trick;

import java.util.HashMap;
import java.util.Map;

public class PresidentParcelerImpl extends GameParcelerImpl implements PresidentParceler {

	@Override
	public void writeRankMap(HashMap<String, Rank> map) {
		in("PlayerRankMap");
		// A null map is written as size -1 so readRankMap can tell it apart from an empty map,
		// which is written as size 0.
		if (map == null)
			writeInt(-1);
		else {
			writeInt(map.size());
			for (Map.Entry<String, Rank> entry : map.entrySet()) {
				writeString(entry.getKey());
				writeEnum(entry.getValue());
			}
		}
		out("PlayerRankMap");
	}

	@Override
	public HashMap<String, Rank> readRankMap() {
		in("PlayerRankMap");
		HashMap<String, Rank> map = new HashMap<String, Rank>();
		int size = readInt();
		// A size of -1 restores null. Otherwise the string-key and Rank pairs are read back in
		// write order; for example, size 2 reads two keys, each followed by its enum.
		if (size == -1)
			map = null;
		else
			for (int i = 0; i < size; i++) {
				map.put(readString(), this.<Rank> readEnum(Rank.class));
			}
		out("PlayerRankMap");
		return map;
	}

	@Override
	protected Card createAndReadCard() {
		return new Card(this);
	}

	@Override
	protected Deck createAndReadDeck() {
		return new Deck(this);
	}

	@Override
	protected Player createAndReadPlayer() {
		return new PresidentPlayer(this);
	}

	@Override
	protected Round createAndReadRound() {
		return new PresidentRound(this);
	}

	@Override
	protected RoundResult createAndReadRoundResult() {
		return new PresidentRoundResult(this);
	}

	@Override
	protected Team createAndReadTeam() {
		return new Team(this);
	}

	@Override
	protected Trick createAndReadTrick() {
		return new Trick(this);
	}

	@Override
	public void writeExchangeState(ExchangeState state) {
		writeEnum(state);
	}

	@Override
	public ExchangeState readExchangeState() {
		return this.<ExchangeState> readEnum(ExchangeState.class);
	}

	@Override
	public void writeRank(Rank rank) {
		writeEnum(rank);
	}

	@Override
	public Rank readRank() {
		return this.<Rank> readEnum(Rank.class);
	}

}
