/*
 * Player predicate, generic over Player subtypes, that passes the fixed construction color to the
 * player's hasColor.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;

public class PlayerHasColorPredicate<T extends Player> implements Predicate<T> {
	private final CardColor color;
	
	public PlayerHasColorPredicate(CardColor color) {
		this.color = color;
	}
	
	@Override
	public boolean evaluate(T player) {
		return player.hasColor(color);
	}
}
