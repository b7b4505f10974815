/*
 * Narrows the candidate cards to groups that fit the number of cards still to play, by reusing
 * MaximumGroupSize in exact-match mode.
 */
package cards.ai.exception;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class ExactTotalCount extends MaximumGroupSize {
	
	public ExactTotalCount() {
		super(0, false);
	}

	@Override
	public void applyException(Player p, Round r, List<Card> cards, Map<String, Object> context) {
		// The limit is reloaded from the context on each call, so one instance follows the current
		// total.
		this.maximumSize = ((Integer)context.get(IAContextTotalNumberOfCardToProcess));
		this.finishOnExact = true;
		super.applyException(p, r, cards, context);
	}
}
