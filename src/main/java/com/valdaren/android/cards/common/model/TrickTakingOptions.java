/*
 * Holds string keys naming trick-taking options: automatic trick pickup, automatic play,
 * playable-card selection and card reordering.
 */
package com.valdaren.android.cards.common.model;

public class TrickTakingOptions {

	public static final String	pickUpTricksAutomatically	= "pickUpTricksAutomatically";

	public static final String	playAutomatically			= "playAutomatically";

	public static final String	selectPlayableCards			= "selectPlayableCards";

	public static final String	reorderCards				= "reorderCards";

}
