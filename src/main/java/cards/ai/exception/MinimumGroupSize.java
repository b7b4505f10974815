/*
 * Removes candidate sets that are too small to play. The candidates are grouped by type, and each
 * set's size is compared with the minimum, optionally raised by the jokers among the candidates.
 * Sets able to beat the current trick get one card of slack.
 */
package cards.ai.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import app.model.PresidentRound;
import app.util.CardSetGrouper;

import java.util.List;
import java.util.Map;

public class MinimumGroupSize implements IAException {

	protected int minimumSize;
	protected boolean countJokers;
	protected boolean relaxForHighest;
	
	public MinimumGroupSize(int minimumSize, boolean countJokers) {
		this.minimumSize = minimumSize;
		this.countJokers = countJokers;
		this.relaxForHighest = true;
	}
	
	@Override
	public void applyException(Player p, Round r, List<Card> cards, Map<String, Object> context) {
		PresidentRound prt = (PresidentRound)r;
		// Unlike MaximumGroupSize, jokers are counted among the candidates, not the whole hand.
		List<Card> jokers = CardUtil.filterByType(cards, CardType.Joker);
		for(List<Card> set : CardSetGrouper.groupIntoSets(cards, r)) {
			Card card = set.get(0);
			if((card.type == CardType.Joker) && r.getOptionsReader().getBoolean("PRTOptionJokerCanReplaceAnyCard")) {
				continue;
			}
			int count = set.size();
			if(this.countJokers && r.getOptionsReader().getBoolean("PRTOptionJokerCanReplaceAnyCard")) {
				count += jokers.size();
			}
			// With minimumSize 3, a pair that can beat the trick survives (2 is not below 2),
			// while a pair that cannot is removed.
			if(relaxForHighest && prt.canBeatTrick(card)) {
				if(count < (minimumSize - 1)) {
					// Removal edits the candidate list in place while the loop walks the grouped
					// sets.
					cards.removeAll(set);
				}
			} else if(count < minimumSize) {
				cards.removeAll(set);
			}
		}
	}
}
