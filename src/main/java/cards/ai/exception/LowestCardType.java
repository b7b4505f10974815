/*
 * Removes from the candidates every card sharing the type of the weakest card in the player's
 * whole hand, regardless of the trick state.
 */
package cards.ai.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class LowestCardType implements IAException {

	@Override
	public void applyException(Player p, Round r, List<Card> cards, Map<String, Object> context) {
		Card low = CardUtil.getLowestCard(p.cards, r);
		cards.removeAll(CardUtil.filterByType(cards, low.type));
	}

}
