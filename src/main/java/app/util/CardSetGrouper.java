package app.util;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Round;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Groups President cards into sets of one value, and sorts them by the round's card order (which
 * a revolution reverses). Jokers always make a set of their own.
 */
public class CardSetGrouper {

	/**
	 * One set per card type, from the lowest position to the highest; at an equal position (a
	 * joker beside the top card) the joker set comes last. Each set keeps its cards' order.
	 */
	public static List<List<Card>> groupIntoSets(List<Card> cards, Round round) {
		List<List<Card>> sets = new LinkedList<List<Card>>();
		for (Card card : sortCards(cards, true, round)) {
			List<Card> last = sets.isEmpty() ? null : sets.get(sets.size() - 1);
			if (last != null && last.get(0).type == card.type) {
				last.add(card);
			} else {
				List<Card> set = new LinkedList<Card>();
				set.add(card);
				sets.add(set);
			}
		}
		return sets;
	}

	/**
	 * A sorted copy: ascending puts the lowest position first, otherwise the highest. Cards of the
	 * same position stay together by type (the joker, of the highest type value, after the Two),
	 * then by colour.
	 */
	public static List<Card> sortCards(List<Card> cards, final boolean ascending, final Round round) {
		List<Card> sorted = new LinkedList<Card>(cards);
		Collections.sort(sorted, new Comparator<Card>() {
			@Override
			public int compare(Card c1, Card c2) {
				int result = Integer.compare(round.getCardPositionInColor(c1), round.getCardPositionInColor(c2));
				if (result == 0) {
					result = Integer.compare(c1.type.value, c2.type.value);
				}
				if (result == 0) {
					result = Integer.compare(c1.color.value, c2.color.value);
				}
				return ascending ? result : -result;
			}
		});
		return sorted;
	}

	public static List<Card> flatten(List<List<Card>> sets) {
		List<Card> cards = new LinkedList<Card>();
		for (List<Card> set : sets) {
			cards.addAll(set);
		}
		return cards;
	}
}
