/*
 * Int constants for play direction; the private constructor blocks instances.
 */
package com.valdaren.android.cards.common.model;

public class DirectionOfPlay {
    public static final int Clockwise = 1;
    public static final int CounterClockwise = 0;

    private DirectionOfPlay() {
    }
}
