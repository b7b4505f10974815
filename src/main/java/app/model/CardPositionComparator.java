/*
 * Orders cards ascending by the position the held PresidentRound gives each one through
 * getCardPositionInColor. Positions are looked up on every compare, and equal positions give 0.
 */
package app.model;

import com.valdaren.android.cards.common.model.Card;

import java.util.Comparator;

public class CardPositionComparator implements Comparator<Card> {

	public PresidentRound round;

	public CardPositionComparator(PresidentRound round) {
		this.round = round;
	}

	@Override
	public int compare(Card c1, Card c2) {
		if (round.getCardPositionInColor(c1) > round.getCardPositionInColor(c2)) {
			return 1;
		} else if (round.getCardPositionInColor(c1) < round.getCardPositionInColor(c2)) {
			return -1;
		} else
			return 0;
	}

}
