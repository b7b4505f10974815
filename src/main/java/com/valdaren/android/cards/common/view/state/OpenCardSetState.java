/*
 * Saves four card lists: all cards, and the cards marked selected, hidden and disabled. They are
 * restored from and written to a Parcel in the same order.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class OpenCardSetState implements Parcelable
{
	public final List<Card> cards = new ArrayList<>();
	public final List<Card> selectedCards = new ArrayList<>();
	public final List<Card> hiddenCards = new ArrayList<>();
	public final List<Card> disabledCards = new ArrayList<>();

	public OpenCardSetState( final Parcel in )
	{
		if( in == null )
		{
			return;
		}

		// Each list is filled in place through Card.CREATOR in write order; with a null Parcel all
		// four lists stay empty.
		in.readTypedList( cards, Card.CREATOR );
		in.readTypedList( selectedCards, Card.CREATOR );
		in.readTypedList( hiddenCards, Card.CREATOR );
		in.readTypedList( disabledCards, Card.CREATOR );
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
		dest.writeTypedList( selectedCards );
		dest.writeTypedList( hiddenCards );
		dest.writeTypedList( disabledCards );
	}
}
