/*
 * Formats a score in the default locale with at most one fraction digit, so 3.0 shows as 3 and
 * 3.14 as 3.1.
 */
package com.valdaren.android.cards.common.util;

import java.text.NumberFormat;

public class NumberUtil {
	public static String getStringFromScore(final float score) {
		final NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setMinimumFractionDigits(0);
		return numberFormat.format(score);
	}

	private NumberUtil() {
	}
}
