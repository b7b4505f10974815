package com.valdaren.android.cards.common.view;

import com.valdaren.android.cards.common.model.PlayerPosition;

/**
 * Card set for tricks. Subclasses map a player count and a player position to a card position.
 */
public abstract class AbstractTrickSetLayout extends ListableCardSetLayout {
	//==================================================
	// To implement
	//==================================================
	public abstract int getCardPosition(int nbPlayers, PlayerPosition desiredPos);
}
