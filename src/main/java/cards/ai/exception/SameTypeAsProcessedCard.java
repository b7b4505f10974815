/*
 * Keeps only candidates of the same type as the first already-chosen card, so that the rest of a
 * multi-card play matches it. Jokers are also kept when the wildcard option is on.
 */
package cards.ai.exception;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextCardsAlreadyProcessedKey;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SameTypeAsProcessedCard implements IAException {

	@Override
	public void applyException(Player p, Round r, List<Card> cards, Map<String, Object> context) {
		List<Card> alreadyProcessed = (List<Card>)context.get(IAContextCardsAlreadyProcessedKey);
		// When no card has been chosen yet, the candidates are left unchanged.
		if(alreadyProcessed.size() > 0) {
			Card processedCard = alreadyProcessed.get(0);
			// Iteration runs over a copy, because removing from the list being iterated would
			// fail.
			LinkedList<Card> copy = new LinkedList<Card>(cards);
			for(Card c : copy) {
				if(c.type != processedCard.type) {
					if((c.type != CardType.Joker) || !r.getOptionsReader().getBoolean("PRTOptionJokerCanReplaceAnyCard")) {
						cards.remove(c);					
					}
				}
			}
		}
	}

}
