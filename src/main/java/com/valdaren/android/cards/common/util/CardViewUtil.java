package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.view.CardView;

import provider.CardViewProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A common place for all useful methods around card views.
 */
public class CardViewUtil {

	/**
	 * Null views are skipped, so the result can be shorter than the input.
	 */
	public static List<Card> extractCards(final Iterable<CardView> cardViews) {
		final List<Card> cards = new ArrayList<Card>();
		for (final CardView cardView : cardViews) {
			if (cardView == null) {
				continue;
			}
			cards.add(cardView.card);
		}
		return cards;
	}

	/**
	 * Remove and return the card view corresponding to the given card among a
	 * list of card view.
	 */
	public static CardView findAndRemoveByCard(
			final Iterable<CardView> cardViews, final Card card) {
		// The iterable's iterator must support remove(). Only the first view holding this exact
		// card instance (==, not equals) is removed.
		final Iterator<CardView> iterator = cardViews.iterator();
		while (iterator.hasNext()) {
			final CardView cardView = iterator.next();
			if (cardView.card == card) {
				iterator.remove();
				return cardView;
			}
		}
		return null;
	}

	/**
	 * Find the card view corresponding to the given card among a list of card
	 * view.
	 */
	public static CardView findCardViewByCard(
			final Iterable<CardView> cardViews, final Card card) {
		for (final CardView cardView : cardViews) {
			if (cardView == null) {
				continue;
			}
			// Matches by instance identity, not equals.
			if (cardView.card == card) {
				return cardView;
			}
		}
		return null;
	}

	/**
	 * The views of the given cards, in the cards' order.
	 */
	public static List<CardView> selectedViews(final CardViewProvider<Card, CardView> provider,
			final List<Card> cards) {
		final List<CardView> views = new ArrayList<CardView>();
		for (final Card card : cards) {
			views.add(provider.get(card));
		}
		return views;
	}

	private CardViewUtil() {
	}
}
