/*
 * States of a Round, advanced by tick() and set to Canceled by cancel().
 */
package com.valdaren.android.cards.common.model;

public enum RoundState
{
    None, CardsDealt, Init, Play, TrickFinished, Finished, Canceled
}
