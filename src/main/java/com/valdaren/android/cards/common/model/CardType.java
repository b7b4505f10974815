package com.valdaren.android.cards.common.model;

/**
 * value is what Card writes to a Parcel as one byte; None is -1, the rest run 0..25.
 */
public enum CardType {
    None(-1),
    Two(0),
    Three(1),
    Four(2),
    Five(3),
    Six(4),
    Seven(5),
    Eight(6),
    Nine(7),
    Ten(8),
    Jake(9),
    Queen(10),
    King(11),
    Ace(12),

    Joker(13),

    Knight(14), // For 78 cards game
    Eleven(15), // For 78 cards game
    Twelve(16), // For 78 cards game
    Thirteen(17), // For 78 cards game
    Fourteen(18), // For 78 cards game
    Fifteen(19), // For 78 cards game
    Sixteen(20), // For 78 cards game
    Seventeen(21), // For 78 cards game
    Eighteen(22), // For 78 cards game
    Nineteen(23), // For 78 cards game
    Twenty(24), // For 78 cards game
    TwentyOne(25); // For 78 cards game

    public final int value;

    CardType(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value no type has, e.g. 26.
     */
    public static CardType getByValue(int value) {
        for (CardType type : CardType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
