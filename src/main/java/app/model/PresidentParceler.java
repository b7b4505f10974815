package app.model;

import com.valdaren.android.cards.common.model.GameParceler;

import java.util.HashMap;

/**
 * Adds rank, rank-map and exchange-state fields to the parceler. Every read must mirror its write,
 * in the same order.
 */
public interface PresidentParceler extends GameParceler {

	public void writeRank(PlayerRank rank);

	public PlayerRank readRank();

	public void writeRankMap(HashMap<String, PlayerRank> map);

	public HashMap<String, PlayerRank> readRankMap();

	public void writeExchangeState(ExchangeState state);

	public ExchangeState readExchangeState();

}
