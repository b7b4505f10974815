/*
 * Card predicate that matches when the card's type field is, by ==, the type given at
 * construction.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;

public class CardIsOfTypePredicate implements Predicate<Card> {
	private final CardType type;
	
	public CardIsOfTypePredicate(CardType type) {
		this.type = type;
	}
	
	@Override
	public boolean evaluate(Card card) {
		return card.type == type;
	}
}
