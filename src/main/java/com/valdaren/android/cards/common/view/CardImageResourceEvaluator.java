package com.valdaren.android.cards.common.view;

import com.valdaren.android.cards.common.model.Card;

/**
 * Converts a {@link Card} to the id of its drawable resource.
 */
@Deprecated
public interface CardImageResourceEvaluator {
	/**
	 * The shown implementation returns 0 for a null card or when no drawable is found.
	 */
	@Deprecated
	int eval(Card card);
}
