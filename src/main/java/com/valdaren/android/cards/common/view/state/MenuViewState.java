/*
 * Saves a menu's selection index and enabled flag; unlike the other states here it provides a
 * CREATOR. A null Parcel gives selection 0 and enabled true.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class MenuViewState implements Parcelable
{
	public static final Creator<MenuViewState> CREATOR = new Creator<MenuViewState>()
	{
		@Override
		public MenuViewState createFromParcel( final Parcel in )
		{
			return new MenuViewState( in );
		}

		@Override
		public MenuViewState[] newArray( final int size )
		{
			return new MenuViewState[ size ];
		}
	};

	public int selection;
	public boolean enabled;

	public MenuViewState( final Parcel in )
	{
		if( in != null )
		{
			selection = in.readInt();

			// The flag is carried as a one-element boolean array, and its length must match the
			// array that was written.
			final boolean[] values = new boolean[ 1 ];
			in.readBooleanArray( values );
			enabled = values[ 0 ];
		}
		else
		{
			selection = 0;
			enabled = true;
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( final Parcel dest, final int flags )
	{
		dest.writeInt( selection );
		final boolean[] values = { enabled };
		dest.writeBooleanArray( values );
	}
}
