package com.valdaren.android.cards.common.model;

import java.util.EnumSet;

public enum CardColor {
    Club(0), // trefle
    Diamond(1), // Carreau
    Spade(2), // Pic
    Heart(3), // Coeur

    Joker(4),

    Trump(5), // for tarot
    JokerRed(6), // for 54 cards french game, red joker
    JokerBlack(7), // for 54 cards french game, black joker

    None(8);

    /**
     * The four plain suits only; Joker, Trump, the two colored jokers and None are left out.
     */
    public static final EnumSet<CardColor> CLASSICS = EnumSet.of(Club,
            Heart, Spade, Diamond);
    public final int value;

    CardColor(int value) {
        this.value = value;
    }

    /**
     * Both isBlack and isRed are false for every color outside the four suits.
     */
    public boolean isBlack() {
        return this == Club || this == Spade;
    }

    public boolean isRed() {
        return this == Diamond || this == Heart;
    }

    /**
     * Returns null for a value no color has, e.g. 9.
     */
    public static CardColor getByValue(int value) {
        for (CardColor color : CardColor.values()) {
            if (color.value == value) {
                return color;
            }
        }
        return null;
    }
}
