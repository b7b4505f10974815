/*
 * Saves the overlay: the base state, one player state per seat built by the subclass factory, and
 * then the dialog state. The seven seats are read and written in list order: East, South, West,
 * North, NorthWest, SouthWest, SouthEast. This differs from the view holder's creation order, but
 * the holder looks states up by seat, not by index.
 */
package com.valdaren.android.cards.common.view.state;

import android.os.Parcel;

import com.valdaren.android.cards.common.model.PlayerPosition;

import java.util.ArrayList;
import java.util.List;

public abstract class TrickTakingGameOverlayViewState<P extends PlayerViewState> extends GameOverlayViewState
{
	public final List<P> players = new ArrayList<>();
	public final DialogViewState dialog;

	public TrickTakingGameOverlayViewState( final Parcel in )
	{
		super( in );

		players.add( createPlayer( PlayerPosition.East, in ) );
		players.add( createPlayer( PlayerPosition.South, in ) );
		players.add( createPlayer( PlayerPosition.West, in ) );
		players.add( createPlayer( PlayerPosition.North, in ) );
		players.add( createPlayer( PlayerPosition.NorthWest, in ) );
		players.add( createPlayer( PlayerPosition.SouthWest, in ) );
		players.add( createPlayer( PlayerPosition.SouthEast, in ) );

		dialog = new DialogViewState( in );

		// A fresh overlay hides the dialog itself as well as its parts.
		if( null == in )
		{
			dialog.visible = false;
		}
	}

	protected abstract P createPlayer( final PlayerPosition position, final Parcel in );

	/**
	 * NorthEast shares North's state; other seats are found by linear search, and the method
	 * returns null when no state has that seat.
	 */
	public final P getPlayerAt( final PlayerPosition position )
	{
		if( position == PlayerPosition.NorthEast )
		{
			return getPlayerAt( PlayerPosition.North );
		}
		else
		{
			for( final P p : players )
			{
				if( p.position == position )
				{
					return p;
				}
			}
			return null;
		}
	}

	@Override
	public void writeToParcel( final Parcel dest, final int flags )
	{
		super.writeToParcel( dest, flags );

		// Writing in the list's creation order is what lets the constructor give each parceled
		// block to the right seat.
		for( final P player : players )
		{
			player.writeToParcel( dest, flags );
		}

		dialog.writeToParcel( dest, flags );
	}
}
