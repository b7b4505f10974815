/*
 * Card predicate that asks the Round for the card's position within its color on each call and
 * matches the stored position.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Round;

public class CardIsOfPositionPredicate implements Predicate<Card> {
	private final int position;
	private final Round round;
	
	public CardIsOfPositionPredicate(int position, Round round) {
		this.position = position;
		this.round = round;
	}
	
	@Override
	public boolean evaluate(Card card) {
		return round.getCardPositionInColor(card) == position;
	}
}
