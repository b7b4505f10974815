/*
 * Game phases; the parceler stores each one by its constant name.
 */
package com.valdaren.android.cards.common.model;

public enum GameState
{
    Init,
    Ready,
    Play,
    RoundReplay,
    RoundFinish,
    RoundCanceled,
    Finished
}
