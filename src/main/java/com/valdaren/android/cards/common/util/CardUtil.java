package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.predicate.AndPredicate;
import com.valdaren.android.cards.common.predicate.CardIsHeadPredicate;
import com.valdaren.android.cards.common.predicate.CardIsOfColorPredicate;
import com.valdaren.android.cards.common.predicate.CardIsOfPositionPredicate;
import com.valdaren.android.cards.common.predicate.CardIsOfTypePredicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Stateless helpers over card lists; the list-returning methods build a new list and leave the
 * argument's order untouched.
 */
public class CardUtil {

	// Counters
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Return how many colors are found at least once in the given cards.
	 */
	public static int countColors(List<Card> cards) {
		// Sorting puts equal colors next to each other, so counting color changes counts distinct
		// colors: Heart, Club, Heart sorts to Club, Heart, Heart and gives 2.
		cards = sortByColor(cards, true);
		// Starting from None means leading cards of color None are not counted.
		CardColor previousColor = CardColor.None;
		int colors = 0;
		for (final Card card : cards) {
			final CardColor currentColor = card.color;
			if (currentColor != previousColor) {
				colors++;
				previousColor = currentColor;
			}
		}
		return colors;
	}

	/**
	 * Same result as countCardsOfColor.
	 */
	public static int countByColor(List<Card> cards, CardColor color) {
		return filterByColor(cards, color).size();
	}

	public static int countByType(List<Card> cards, CardType type) {
		return filterByType(cards, type).size();
	}

	public static int countCardsOfColor(List<Card> cards, CardColor color) {
		return filterByColor(cards, color).size();
	}

	public static int countCardsOfType(List<Card> cards, CardType type) {
		return filterByType(cards, type).size();
	}

	// Filters
	/////////////////////////////////////////////////////////////////////////////

	public static List<Card> filterByColor(List<Card> cards, CardColor color) {
		return PredicateUtil.filter(cards, new CardIsOfColorPredicate(color));
	}

	public static List<Card> filterByHead(final List<Card> cards) {
		return PredicateUtil.filter(cards, new CardIsHeadPredicate());
	}

	public static List<Card> filterByType(List<Card> cards, CardType type) {
		return PredicateUtil.filter(cards, new CardIsOfTypePredicate(type));
	}

	public static List<Card> filterOutByColorAndType(List<Card> cards,
			CardColor color, CardType type) {
		return PredicateUtil.filterOut(
				cards,
				new AndPredicate<Card>(new CardIsOfTypePredicate(type),
						new CardIsOfColorPredicate(color)));
	}

	public static List<Card> filterOutColor(List<Card> cards, CardColor color) {
		return PredicateUtil.filterOut(cards, new CardIsOfColorPredicate(color));
	}

	public static List<Card> filterOutType(List<Card> cards, CardType type) {
		return PredicateUtil.filterOut(cards, new CardIsOfTypePredicate(type));
	}

	/**
	 * Search in a list of ordered card the card of a particular color at a
	 * particular position.
	 */
	public static Card filterByColorAndPosition(final List<Card> cards,
			CardColor color, int position, final Round round) {
		// Only the first match in list order is returned, even if several cards match; null when
		// none does.
		final List<Card> filteredCards = PredicateUtil.filter(cards,
				new AndPredicate<Card>(new CardIsOfPositionPredicate(position, round),
						new CardIsOfColorPredicate(color)));
		if (!filteredCards.isEmpty()) {
			return filteredCards.iterator().next();
		} else {
			return null;
		}
	}

	public static Card filterByColorAndType(final List<Card> cards,
			final CardColor color, final CardType type) {
		// First card in list order having both color and type, or null.
		final List<Card> filteredCards = PredicateUtil.filter(cards,
				new AndPredicate<Card>(new CardIsOfTypePredicate(type),
						new CardIsOfColorPredicate(color)));
		if (!filteredCards.isEmpty()) {
			return filteredCards.iterator().next();
		} else {
			return null;
		}
	}

	/**
	 * Search in a list of ordered cards all the cards with the given color
	 * which are located between the two others given cards.
	 */
	public static List<Card> getCardsOfColorBetween(final List<Card> cards, CardColor color,
			Card maxCard, Card minCard, final Round round) {
		// Both bounds are inclusive, so minCard and maxCard are kept when they are in the list
		// with that color; order comes from the round's comparator.
		List<Card> filteredCards = filterByColor(cards, color);
		final List<Card> betweenCards = new LinkedList<Card>();
		for (final Card card : filteredCards) {
			// Condition: [min <= card <= max]
			if (round.getCardComparator().compare(card, minCard) >= 0
					&& round.getCardComparator().compare(card, maxCard) <= 0) {
				betweenCards.add(card);
			}
		}
		return betweenCards;
	}

	/**
	 * Search in a list of ordered cards all the cards which are located at a
	 * given position.
	 */
	public static List<Card> getCardsOfPosition(final List<Card> cards, int position,
			final Round round) {
		final List<Card> cardsAtPosition = new LinkedList<Card>();
		// Color is ignored; only the position given by the round counts.
		for (final Card card : cards) {
			// Condition: [card position == position]
			if (round.getCardPositionInColor(card) == position) {
				cardsAtPosition.add(card);
			}
		}
		return cardsAtPosition;
	}

	/**
	 * Search in a list of ordered cards all the cards which are located between
	 * minPosition and maxPosition.
	 */
	public static List<Card> getCardsOfPositionBetween(final List<Card> cards,
			int minPosition, int maxPosition, final Round round) {
		final List<Card> betweenCards = new LinkedList<Card>();
		for (final Card card : cards) {
			// Condition: [minPosition <= card position <= maxPosition]
			if (round.getCardPositionInColor(card) >= minPosition
					&& round.getCardPositionInColor(card) <= maxPosition) {
				betweenCards.add(card);
			}
		}
		return betweenCards;
	}

	public static List<Card> getCardsOfPositionHigher(final List<Card> cards,
			int position, final Round round) {
		final List<Card> filteredCards = new LinkedList<Card>();
		for (final Card card : cards) {
			if (round.getCardPositionInColor(card) > position) {
				filteredCards.add(card);
			}
		}
		return filteredCards;
	}

	public static List<Card> getCardsOfPositionLower(final List<Card> cards, int position,
			final Round round) {
		final List<Card> filteredCards = new LinkedList<Card>();
		for (final Card card : cards) {
			if (round.getCardPositionInColor(card) < position) {
				filteredCards.add(card);
			}
		}
		return filteredCards;
	}

	/**
	 * One entry per card of cards2, in its order: its index in cards, or -1 when absent, as
	 * List.indexOf returns.
	 */
	public static List<Integer> getCardsPositionsIn(List<Card> cards,
			List<Card> cards2) {
		final List<Integer> positions = new ArrayList<Integer>(cards2.size());
		for (final Card card : cards2) {
			positions.add(cards.indexOf(card));
		}
		return positions;
	}

	// Searchers
	/////////////////////////////////////////////////////////////////////////////

	public static List<Card> getHigherCardsOfColor(List<Card> cards,
			CardColor color, final Card card, final Round round) {
		// Strictly higher, so the reference card itself is never returned.
		List<Card> filteredCards = filterByColor(cards, color);
		final List<Card> superiorCards = new LinkedList<Card>();
		for (final Card card2 : filteredCards) {
			// condition: card2 > card
			if (round.getCardComparator().compare(card2, card) > 0) {
				superiorCards.add(card2);
			}
		}
		return superiorCards;
	}

	public static Card getHighestCard(final List<Card> cards, final Round round) {
		if (cards.size() > 0) {
			// Sorting is by position within color only, and Collections.sort is stable, so on
			// equal positions the card earlier in the input wins whatever its color.
			return sortByPosition(cards, false, round).get(0);
		} else {
			return null;
		}
	}

	public static Card getHighestCardOfColor(List<Card> cards, CardColor color, final Round round) {
		List<Card> filteredCards = filterByColor(cards, color);
		if (!filteredCards.isEmpty()) {
			// The filtered list is a fresh copy, so sorting it ascending and taking the last
			// element does not reorder the caller's list.
			Collections.sort(filteredCards, round.getCardComparator());
			return filteredCards.get(filteredCards.size() - 1);
		} else {
			return null;
		}
	}

	public static List<Card> getLowerCardsOfColor(List<Card> cards, CardColor color,
			final Card card, final Round round) {
		final List<Card> filteredCards = filterByColor(cards, color);
		final List<Card> lowerCards = new LinkedList<Card>();
		for (final Card card2 : filteredCards) {
			// condition: card2 < card
			if (round.getCardComparator().compare(card2, card) < 0) {
				lowerCards.add(card2);
			}
		}
		return lowerCards;
	}

	/**
	 * Get the lowest card of a given list of card.
	 */
	public static Card getLowestCard(final List<Card> cards, final Round round) {
		if (cards.size() > 0) {
			// Same tie rule as getHighestCard: among equal positions the earlier input card is
			// returned.
			return sortByPosition(cards, true, round).get(0);
		} else {
			return null;
		}
	}

	/**
	 * Get the lowest card of a given card color in a list of cards.
	 */
	public static Card getLowestCardOfColor(List<Card> cards, CardColor color, final Round round) {
		List<Card> filteredCards = filterByColor(cards, color);
		if (!filteredCards.isEmpty()) {
			Collections.sort(filteredCards, round.getCardComparator());
			return filteredCards.get(0);
		} else {
			return null;
		}
	}

	// Sorters
	/////////////////////////////////////////////////////////////////////////////

	public static List<Card> sortByColor(List<Card> cards, final boolean ascending) {
		final LinkedList<Card> sortedCards = new LinkedList<Card>(cards);
		// Cards of equal color keep their input order because Collections.sort is stable;
		// ascending puts higher color values last.
		Collections.sort(sortedCards, new Comparator<Card>() {
			@Override
			public int compare(final Card card1, final Card card2) {
				if (card1.color.value == card2.color.value) {
					return 0;
				} else if (card1.color.value > card2.color.value == ascending) {
					return 1;
				} else {
					return -1;
				}
			}
		});
		return sortedCards;
	}

	public static List<Card> sortByColorAndType(List<Card> cards, final boolean ascending) {
		final LinkedList<Card> sortedCards = new LinkedList<Card>(cards);
		// Color value decides first, then type value within a color; identical color and type keep
		// input order.
		Collections.sort(sortedCards, new Comparator<Card>() {
			@Override
			public int compare(final Card card1, final Card card2) {
				if (card1.color.value == card2.color.value
						&& card1.type == card2.type) {
					return 0;
				} else if (card1.color.value == card2.color.value) {
					return (card1.type.value > card2.type.value) == ascending ? 1
							: -1;
				} else {
					return (card1.color.value > card2.color.value) == ascending ? 1
							: -1;
				}
			}
		});
		return sortedCards;
	}

	public static List<Card> sortByPosition(List<Card> cards, final boolean ascending,
			final Round round) {
		final LinkedList<Card> sortedCards = new LinkedList<Card>(cards);
		// Colors are not grouped here, so cards of different colors with equal positions
		// interleave in input order.
		Collections.sort(sortedCards, new Comparator<Card>() {
			@Override
			public int compare(final Card card1, final Card card2) {
				if (round.getCardPositionInColor(card1) == round
						.getCardPositionInColor(card2)) {
					return 0;
				} else if ((round.getCardPositionInColor(card1) > round
						.getCardPositionInColor(card2)) == ascending) {
					return 1;
				} else {
					return -1;
				}
			}
		});
		return sortedCards;
	}

	public static List<Card> sortCards(List<Card> cards, final boolean ascending,
			final Round round) {
		final LinkedList<Card> sortedCards = new LinkedList<Card>(cards);
		// Groups by color value, then orders by the round's position within each color.
		Collections.sort(sortedCards, new Comparator<Card>() {
			@Override
			public int compare(final Card card1, final Card card2) {
				if (card1.color == card2.color) {
					return (round.getCardPositionInColor(card1) > round
							.getCardPositionInColor(card2)) == ascending ? 1
							: -1;
				} else {
					return (card1.color.value > card2.color.value) == ascending ? 1
							: -1;
				}
			}
		});
		return sortedCards;
	}

	/**
	 * <b>WARNING:</b> This method DO NOT move card, only it transforms positions
	 * needing an assumption, you must know what it means !
	 * <p>
	 * If you need to sort manually a list of cards, without using the default
	 * way to sort them, you might need to calculate required position to insert
	 * cards one by one.
	 * </p>
	 * <p>
	 * The return way needs a very specific order to be done: it must be done
	 * step by step in the ascending order.<br>
	 * It means the lower position requires to calculate position first and so
	 * on for other positions.<br>
	 * This means the value of your list of positions can becomes invalid if
	 * inserted in the wrong order.
	 * </p>
	 * <p>
	 * <b>WARNING:</b><br>
	 * Including holes needs this method to be used for all card types and colors
	 * </p>
	 * 
	 */
	@Deprecated
	public static void transformFinalPositionsIntoStepByStepInsertPositions(
			final List<Integer> positions) {
		// Mutates the list in place. Each entry becomes its final position minus the number of
		// later non-null entries with a smaller final position. Example: [2, 0, 1] becomes [0, 0,
		// 1]; inserting A at 0, B at 0, C at 1 gives B, C, A, i.e. A at 2, B at 0, C at 1.
		final int listSize = positions.size();
		for (int i = 0; i < listSize; i++) {
			final Integer position = positions.get(i);
			// Null entries stay null and are never counted by other entries.
			if (position != null) {
				int lowerPositionCount = 0;
				// Starts at i, but an entry is never lower than itself, so only later entries
				// count; those are read before being rewritten.
				for (int j = i; j < listSize; j++) {
					final Integer position2 = positions.get(j);
					if (position2 != null
							&& position2.compareTo(position) < 0) {
						lowerPositionCount++;
					}
				}
				positions.set(i, position - lowerPositionCount);
			}
		}
	}

	public static List<Card> sortCards(final List<Card> cards,
			final List<CardColor> colorOrder, final boolean ascending,
			final Round round) {
		final LinkedList<Card> sortedCards = new LinkedList<Card>(cards);
		Collections.sort(sortedCards, new Comparator<Card>() {
			@Override
			public int compare(final Card card1, final Card card2) {
				if (card1.color == card2.color) {
					return (round.getCardPositionInColor(card1) > round
							.getCardPositionInColor(card2)) == ascending ? 1
							: -1;
				} else {
					// Colors with a larger index in colorOrder come first when ascending. A color
					// missing from colorOrder has index -1 and goes last when ascending.
					return (colorOrder.indexOf(card1.color) < colorOrder
							.indexOf(card2.color)) == ascending ? 1 : -1;
				}
			}
		});
		return sortedCards;
	}

	private CardUtil() {
	}
}
