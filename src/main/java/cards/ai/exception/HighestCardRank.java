/*
 * Keeps the AI from playing the type of its strongest card: when that card's position in its color
 * reaches a threshold, every candidate of that type is removed.
 */
package cards.ai.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class HighestCardRank implements IAException {

	protected int minimumPosition;
	
	public HighestCardRank(int minimumPosition) {
		this.minimumPosition = minimumPosition;
	}
	
	@Override
	public void applyException(Player p, Round r, List<Card> cards, Map<String, Object> context) {
		Card highest = CardUtil.getHighestCard(p.cards, r);
		int position = r.getCardPositionInColor(highest);
		// With minimumPosition 10, a highest card at position 9 leaves the candidates untouched.
		if(position >= this.minimumPosition) {
			cards.removeAll(CardUtil.filterByType(cards, highest.type));
		}
	}
}
