/*
 * Extends the game parceler with writes and matching reads for Rank values, player-to-Rank maps
 * and ExchangeState.
 */
package app.model;

import com.valdaren.android.cards.common.model.GameParceler;

import java.util.HashMap;

public interface PresidentParceler extends GameParceler {

	public void writeRank(Rank rank);

	public Rank readRank();

	public void writeRankMap(HashMap<String, Rank> map);

	public HashMap<String, Rank> readRankMap();

	public void writeExchangeState(ExchangeState state);

	public ExchangeState readExchangeState();

}
