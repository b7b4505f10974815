/*
 * Saves the game drawer's disabled item ids and its selected item id; a null Parcel leaves the
 * list empty and the selection at 0.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class GameDrawerViewState implements Parcelable
{
	public final ArrayList<Integer> disableItemIds = new ArrayList<>();

	public int selectedItemId = 0;

	public GameDrawerViewState( final Parcel in )
	{
		if( in == null )
		{
			return;
		}

		// The list is read back through serialization, matching writeSerializable below, and it
		// comes before the int on both sides.
		disableItemIds.addAll( (List<Integer>) in.readSerializable() );
		selectedItemId = in.readInt();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( final Parcel dest, final int flags )
	{
		dest.writeSerializable( disableItemIds );
		dest.writeInt( selectedItemId );
	}
}
