/*
 * Player predicate, generic over Player subtypes, matching when the player's type field is, by ==,
 * the given type.
 */
package com.valdaren.android.cards.common.predicate;

import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;

public class PlayerIsOfTypePredicate<T extends Player> implements Predicate<T> {
	private final PlayerType type;
	
	public PlayerIsOfTypePredicate(PlayerType type) {
		this.type = type;
	}
	
	@Override
	public boolean evaluate(T player) {
		return player.type == type;
	}
}
