package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of a game overlay's saved state; subclasses read and write their parts after it.
 */
@SuppressLint("ParcelCreator")
public abstract class GameOverlayViewState implements Parcelable
{
	public GameOverlayViewState( final Parcel in )
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( final Parcel dest, final int flags )
	{
	}
}
