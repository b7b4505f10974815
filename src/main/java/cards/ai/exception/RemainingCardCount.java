/*
 * Sets the minimum group size to the number of cards still missing from the play, then delegates
 * to MinimumGroupSize. It reads both the total count and the processed cards from the context.
 */
package cards.ai.exception;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextCardsAlreadyProcessedKey;
import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class RemainingCardCount extends MinimumGroupSize {

	/**
	 * Only this constructor changes relaxForHighest; the others leave it at its default of true.
	 */
	public RemainingCardCount(boolean countJokers, boolean relaxForHighest) {
		super(0, countJokers);
		this.relaxForHighest = relaxForHighest;
	}

	public RemainingCardCount(boolean countJokers) {
		super(0, countJokers);
	}

	public RemainingCardCount() {
		super(0, false);
	}
	
	@Override
	public void applyException(Player p, Round r, List<Card> cards, Map<String, Object> context) {
		List<Card> processed = (List<Card>)context.get(IAContextCardsAlreadyProcessedKey);
		Integer totalSize = (Integer)context.get(IAContextTotalNumberOfCardToProcess);	
		// With 4 cards to play and 1 already chosen, sets smaller than 3 are removed, or smaller
		// than 2 for sets that can beat the trick.
		this.minimumSize = totalSize - processed.size();
		super.applyException(p, r, cards, context);
	}
}
