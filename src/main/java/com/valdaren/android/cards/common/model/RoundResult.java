/*
 * Base for round results, saved and restored with the round through GameParceler.
 */
package com.valdaren.android.cards.common.model;

public abstract class RoundResult
{
    public RoundResult()
    {

    }

    public RoundResult(GameParceler parcel)
    {

    }

    public void writeToParcel(GameParceler parcel)
    {

    }
}
