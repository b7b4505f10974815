/*
 * Carries a face-down card set's cards across a Parcel: writeToParcel writes them as a typed list,
 * and the Parcel constructor reads them back in that order.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state of a face-down card set: its cards.
 */
@SuppressLint("ParcelCreator")
public class ClosedCardSetState implements Parcelable
{
	public final List<Card> cards = new ArrayList<>();

	public ClosedCardSetState( final Parcel in )
	{
		// A null parcel leaves the card list empty.
		if( in == null )
		{
			return;
		}
		in.readTypedList( cards, Card.CREATOR );
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( final Parcel dest, final int flags )
	{
		dest.writeTypedList( cards );
	}
}
