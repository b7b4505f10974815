/*
 * Card predicate that holds exactly when the card's isHead returns true.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Card;

public class CardIsHeadPredicate implements Predicate<Card> {
	@Override
	public boolean evaluate(Card card) {
		return card.isHead();
	}
}
