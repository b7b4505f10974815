/*
 * Card face styles, each with an int code; fromValue maps a code back to its style and returns
 * null for an unknown code.
 */
package com.valdaren.android.cards.common.model;

public enum CardStyle {
    French(0),
    International(1),
    Tarot(2);

    public final int value;

    CardStyle(int value) {
        this.value = value;
    }

    public static CardStyle fromValue(int value) {
        for (CardStyle style : CardStyle.values()) {
            if (style.value == value) {
                return style;
            }
        }
        return null;
    }

}
