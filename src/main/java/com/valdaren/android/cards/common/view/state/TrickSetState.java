/*
 * Saves the cards in a trick with one slot per possible card, an int for each slot, and a
 * visibility flag.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;

@SuppressLint("ParcelCreator")
public class TrickSetState implements Parcelable
{
	/**
	 * Both arrays are sized from this value when an instance is created, and the array reads need
	 * the parceled arrays to have that same length.
	 */
	public static int MAX_CARDS = 7;
	public final Card[] cards = new Card[ MAX_CARDS ];
	public final int[] orders = new int[ MAX_CARDS ];
	public boolean visible = true;

	public TrickSetState( final Parcel in )
	{
		for( int i = 0; i < MAX_CARDS; i++ )
		{
			orders[ i ] = 0;
		}

		if( in == null )
		{
			return;
		}

		// The read order is cards, then flag, then orders, matching writeToParcel; slots with no
		// card stay null.
		final boolean[] booleans = new boolean[ 1 ];
		in.readTypedArray( cards, Card.CREATOR );
		in.readBooleanArray( booleans );
		in.readIntArray( orders );
		visible = booleans[ 0 ];
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( final Parcel dest, final int flags )
	{
		dest.writeTypedArray( cards, flags );
		final boolean[] booleans = { visible };
		dest.writeBooleanArray( booleans );
		dest.writeIntArray( orders );
	}
}
