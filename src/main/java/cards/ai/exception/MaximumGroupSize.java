/*
 * Removes candidate cards whose group in the player's hand exceeds a size limit. Sets come from
 * the whole hand, not from the candidate list, and removals apply to the candidates.
 */
package cards.ai.exception;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import app.util.CardSetGrouper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MaximumGroupSize implements IAException {

	protected int 	maximumSize;
	protected boolean countJokers;
	protected boolean finishOnExact;
	
	public MaximumGroupSize(int maximumSize, boolean countJokers) {
		this.maximumSize = maximumSize;
		this.countJokers = countJokers;
		this.finishOnExact = false;
	}

	public MaximumGroupSize(int maximumSize) {
		this.maximumSize = maximumSize;
		this.countJokers = false;
		this.finishOnExact = false;
	}

	@Override
	public void applyException(Player p, Round r, List<Card> cards, Map<String, Object> context) {
		// Jokers are counted from the whole hand, and each set's count can be raised by all of
		// them.
		List<Card> jokers = CardUtil.filterByType(p.cards, CardType.Joker);
		List<Card> toRemove = new LinkedList<Card>();
		boolean exact = false;
		for(List<Card> set : CardSetGrouper.groupIntoSets(p.cards, r)) {
			// When jokers act as wildcards, their own set is neither measured nor removed.
			if((set.get(0).type == CardType.Joker) && r.getOptionsReader().getBoolean("PRTOptionJokerCanReplaceAnyCard")) {
				continue;
			}
			int count = set.size();
			// With maximumSize 2 and one joker, a plain pair counts as 3 and is removed.
			if(countJokers && r.getOptionsReader().getBoolean("PRTOptionJokerCanReplaceAnyCard")) {
				count += jokers.size();
			}
			if(count == maximumSize) {
				exact = true;
			}
			if(count > maximumSize) {
				toRemove.addAll(set);
			}
		}
		// In exact mode, nothing is removed unless some set reached the limit exactly.
		if(!this.finishOnExact || exact) {
			cards.removeAll(toRemove);
		}
	}
}
