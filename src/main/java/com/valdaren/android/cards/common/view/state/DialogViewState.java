/*
 * Holds the dialog's saved state: its own view state plus text states for the message and the four
 * buttons, read from and written to a Parcel in one fixed order.
 */
package com.valdaren.android.cards.common.view.state;

import android.os.Parcel;

import com.sysalix.android.commons.widget.state.TextViewState;
import com.sysalix.android.commons.widget.state.ViewState;

public class DialogViewState extends ViewState
{
	public final TextViewState message;
	public final TextViewState other;
	public final TextViewState neutral, positive, negative;

	public DialogViewState( final Parcel in )
	{
		super( in );
		message = new TextViewState( in );
		other = new TextViewState( in );
		neutral = new TextViewState( in );
		positive = new TextViewState( in );
		negative = new TextViewState( in );

		// When there is no Parcel, the message and every button start hidden.
		if( in == null )
		{
			message.visible = false;
			other.visible = false;
			neutral.visible = false;
			positive.visible = false;
			negative.visible = false;
		}
	}

	/**
	 * The write order must match the constructor's read order, base state first, or restored
	 * fields would be misaligned.
	 */
	@Override
	public void writeToParcel( final Parcel dest, final int flags )
	{
		super.writeToParcel( dest, flags );
		message.writeToParcel( dest, flags );
		other.writeToParcel( dest, flags );
		neutral.writeToParcel( dest, flags );
		positive.writeToParcel( dest, flags );
		negative.writeToParcel( dest, flags );
	}
}
