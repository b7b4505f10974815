/*
 * Holds one seat's saved overlay state: text states for info, action, label and contract, view
 * states for the dealer mark and the info wrapper, a contract icon resource id and badge strings.
 * The seat is passed in and never parceled, so the owner must rebuild seat states in the same
 * order it wrote them. With no Parcel, every part except the action starts hidden.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.sysalix.android.commons.widget.state.TextViewState;
import com.sysalix.android.commons.widget.state.ViewState;
import com.valdaren.android.cards.common.model.PlayerPosition;

import java.util.ArrayList;

@SuppressLint("ParcelCreator")
public class PlayerViewState implements Parcelable
{
	public final TextViewState infoState;
	public final TextViewState actionState;
	public final TextViewState labelState;
	public final ViewState dealerState;
	public final TextViewState contract;
	public final ViewState infoWrapperState;
	/**
	 * Icon displayed as the contract if any.
	 */
	public int contractIconResId = 0;
	public final ArrayList<String> badges = new ArrayList<>();

	/**
	 * The seat is not written to the Parcel; the overlay state supplies it each time it creates
	 * this state.
	 */
	public final PlayerPosition position;

	public PlayerViewState(final PlayerPosition position, final Parcel in )
	{
		this.position = position;

		infoState = new TextViewState( in );
		actionState = new TextViewState( in );
		labelState = new TextViewState( in );
		dealerState = new ViewState( in );
		contract = new TextViewState( in );
		infoWrapperState = new ViewState( in );

		// The icon id and badges follow the six nested states, as in writeToParcel; a fresh state
		// keeps icon 0 and no badges.
		if( null != in )
		{
			contractIconResId = in.readInt();
			in.readStringList( badges );
		}
		else
		{
			// actionState is not set here, so it keeps whatever visibility its own constructor
			// gives it.
			contract.visible = false;
			labelState.visible = false;
			dealerState.visible = false;
			infoState.visible = false;
            infoWrapperState.visible = false;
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
		infoState.writeToParcel( dest, flags );
		actionState.writeToParcel( dest, flags );
		labelState.writeToParcel( dest, flags );
		dealerState.writeToParcel( dest, flags );
		contract.writeToParcel( dest, flags );
		infoWrapperState.writeToParcel( dest, flags );
		dest.writeInt( contractIconResId );
		dest.writeStringList( badges );
	}
}
