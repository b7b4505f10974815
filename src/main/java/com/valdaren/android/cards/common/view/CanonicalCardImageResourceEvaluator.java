/*
 * Finds a card's drawable by building a resource name from "c" plus the card's color and type
 * values. It returns 0 for a null card, and getIdentifier also returns 0 when no such drawable
 * exists.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;

import com.valdaren.android.cards.common.model.Card;

@Deprecated
public class CanonicalCardImageResourceEvaluator implements CardImageResourceEvaluator {
	private final Context context;
	
	public CanonicalCardImageResourceEvaluator(Context context) {
		super();
		this.context = context;
	}

	public int eval(Card card) {
		if(card == null) return 0;
		String imageId = "c" + card.color.value + card.type.value;
			
		return context.getResources().getIdentifier(imageId, "drawable", context.getPackageName());
	}
}
