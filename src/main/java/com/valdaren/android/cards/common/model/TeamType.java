/*
 * Kinds of team, stored on a Team and written to its parcel.
 */
package com.valdaren.android.cards.common.model;

public enum TeamType
{
    Human, IA, Attack, Defense
}
