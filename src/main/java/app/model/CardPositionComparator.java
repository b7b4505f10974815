package app.model;

import com.valdaren.android.cards.common.model.Card;

import java.util.Comparator;

/**
 * Orders cards by round.getCardPositionInColor, so a lower position sorts first.
 */
public class CardPositionComparator implements Comparator<Card> {

	public PresidentRound round;

	public CardPositionComparator(PresidentRound round) {
		this.round = round;
	}

	@Override
	public int compare(Card arg0, Card arg1) {
		if (round.getCardPositionInColor(arg0) > round.getCardPositionInColor(arg1)) {
			return 1;
		} else if (round.getCardPositionInColor(arg0) < round.getCardPositionInColor(arg1)) {
			return -1;
		} else
			return 0;
	}

}
