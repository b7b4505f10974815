/*
 * Saves a list of card heaps, a list of offset ratios and a visibility flag. They are written as a
 * heap count, one typed card list for each heap, the ratio list, and then the flag.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class HeapSetState implements Parcelable
{
	public boolean visible = true;
	public final List<Float> offsetRatios = new ArrayList<>();
	public final List<List<Card>> cards = new ArrayList<>();

	public HeapSetState( final Parcel in )
	{
		if( in == null )
		{
			return;
		}

		// The count written first sets how many typed lists are read; for example, a count of 2
		// yields two inner lists, even if both are empty.
		final int length = in.readInt();
		for( int i = 0; i < length; i++ )
		{
			final ArrayList<Card> heap = new ArrayList<>();
			in.readTypedList( heap, Card.CREATOR );
			cards.add( heap );
		}

		in.readList( offsetRatios, Float.class.getClassLoader() );

		// The flag travels as a one-element boolean array, and readBooleanArray needs an array of
		// that same length.
		final boolean[] booleans = new boolean[ 1 ];
		in.readBooleanArray( booleans );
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
		dest.writeInt( cards.size() );
		for( final List<Card> heap : cards )
		{
			dest.writeTypedList( heap );
		}
		dest.writeList( offsetRatios );

		final boolean[] booleans = { visible };
		dest.writeBooleanArray( booleans );
	}
}
