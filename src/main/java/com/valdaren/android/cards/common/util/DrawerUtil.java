/*
 * Maps the four suits Club, Diamond, Heart and Spade to their drawer icon resource ids.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.CardColor;

public class DrawerUtil {

	public static int cardColorIconRes(final CardColor cardColor) {
		switch (cardColor) {
			case Club: {
				return R.drawable.club_drawer;
			}
			case Diamond: {
				return R.drawable.diamond_drawer;
			}
			case Heart: {
				return R.drawable.heart_drawer;
			}
			case Spade: {
				return R.drawable.spade_drawer;
			}
		}
		// Any color without a case above, such as None, falls through to 0.
		return 0;
	}

	private DrawerUtil() {
	}
}
