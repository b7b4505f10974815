/*
 * Card predicate that matches when the card's color field is, by ==, the color given at
 * construction.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;

public class CardIsOfColorPredicate implements Predicate<Card> {
	private final CardColor color;
	
	public CardIsOfColorPredicate(CardColor color) {
		this.color = color;
	}
	
	@Override
	public boolean evaluate(Card card) {
		return card.color == color;
	}
}
