/*
 * Decides whether the AI may break a set or must keep it whole for the current trick, and prunes
 * the candidate cards accordingly. It first derives a finishTrick flag from hand strength, seating
 * and hand sizes. It then groups the candidates into same-type sets. A set whose size exactly
 * matches the cards required replaces all candidates; otherwise oversized sets are removed unless
 * a rule exempts them.
 */
package cards.ai.exception;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;
import com.valdaren.android.cards.common.util.CardUtil;

import app.model.PresidentPlayer;
import app.model.PresidentRound;
import app.model.Rank;
import app.util.CardSetGrouper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FinishTrick implements IAException {

	@Override
	public void applyException(Player p, Round r, List<Card> cards, Map<String, Object> context) {
		PresidentRound prt = (PresidentRound)r;
		PresidentPlayer pprt = (PresidentPlayer)p;
		Integer totalSize = (Integer)context.get(IAContextTotalNumberOfCardToProcess);	
		List<Card> toRemove = new LinkedList<Card>();
		List<Card> toFinish = new LinkedList<Card>();
		List<List<Card>> masterSets = pprt.getMasterSets(p.cards);
		List<Card> highcards = CardUtil.getCardsOfPositionHigher(p.cards, 8, r);
		// The integer division means a 12-card hand needs at least 4 cards above position 8, while
		// a 2-card hand needs none.
		boolean finishTrick = (masterSets.size() > 0) && (highcards.size() >= (p.cards.size()/3));
		// With this option, the player seated one place before the trick's opener may always
		// finish the trick.
		if(r.getOptionsReader().getBoolean("finishTrickAfterOneTurn")) {
			Player prev = r.getPlayerSitBeforePlayer(r.currentTrick.firstPlayer, 1);
			if(p.equals(prev)) {
				finishTrick = true;
			}
		}
		float nbCards = p.cards.size();
		int maxOther = 0;
		for(Player op : r.getPlayers()) {
			if(op.equals(p)) continue;
			maxOther = Math.max(maxOther, op.cards.size());
		}
		// A hand much larger than any opponent's also allows finishing: with the largest other
		// hand at 6 cards, this needs 10 or more.
		if(nbCards > (maxOther * 1.5)) {
			finishTrick = true;
		}
		for(List<Card> set : CardSetGrouper.groupIntoSets(cards, r)) {
			Card card = set.get(0);
			// Sets at or above the two's position are never pruned here.
			if(r.getCardPositionInColor(card) >= prt.getTwoPosition()) continue;
			if(set.size() == totalSize) {
				toFinish.addAll(set);
				continue;
			}
			// Equal-type sets are kept, not removed, when either equal-finish option applies to
			// this player.
			if(card.type == r.currentTrick.getWinningCard().type) {
				if((r.getOptionsReader().getBoolean("PRTOptionFinishTrickOnEqual")) || (pprt.previousRank == Rank.Scum && r.getOptionsReader().getBoolean("PRTOptionFinishTrickOnScumEqual")) ) {
					continue;
				}
			}
			// Without finishTrick, a set larger than the required count is dropped, except eights
			// under the eight rule.
			if(!finishTrick && !(card.type == CardType.Eight && r.getOptionsReader().getBoolean("eightRule")) && set.size() > totalSize) {
				toRemove.addAll(set);
			}
		}
		// Exact-fit sets take precedence: they replace the candidate list, and the removal list is
		// then ignored.
		if(toFinish.size() > 0) {
			cards.clear();
			cards.addAll(toFinish);
		} else {
			cards.removeAll(toRemove);
		}
	}

}
