/*
 * Saves a trick-taking board: the base board state, seven closed card sets, an open card set and a
 * trick set whose type the subclass chooses. The constructor and writeToParcel handle these in one
 * fixed order, base first, then east, west, north, south, northwest, southeast and southwest, then
 * the open set and the trick set, so a change to one must be mirrored in the other.
 * createSimpleTrickSetState gives the plain TrickSetState for subclasses whose T is that type.
 */
package com.valdaren.android.cards.common.view.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class TrickTakingGameBoardViewState<T extends Parcelable> extends GameBoardViewState
{
	public final ClosedCardSetState eastTrash;
	public final ClosedCardSetState westTrash;
	public final ClosedCardSetState northTrash;
	public final ClosedCardSetState southTrash;
	public final ClosedCardSetState northWestTrash;
	public final ClosedCardSetState southEastTrash;
	public final ClosedCardSetState southWestTrash;

	public final OpenCardSetState humanSet;
	public final T trickSet;

	public TrickTakingGameBoardViewState( final Parcel in )
	{
		super( in );
		eastTrash = new ClosedCardSetState( in );
		westTrash = new ClosedCardSetState( in );
		northTrash = new ClosedCardSetState( in );
		southTrash = new ClosedCardSetState( in );
		northWestTrash = new ClosedCardSetState( in );
		southEastTrash = new ClosedCardSetState( in );
		southWestTrash = new ClosedCardSetState( in );

		humanSet = new OpenCardSetState( in );
		// createTrickSetState runs inside this constructor, before subclass field initializers, so
		// implementations should build only from the Parcel, which may be null.
		trickSet = createTrickSetState( in );
	}

	@Override
	public void writeToParcel( final Parcel dest, final int flags )
	{
		super.writeToParcel( dest, flags );
		eastTrash.writeToParcel( dest, flags );
		westTrash.writeToParcel( dest, flags );
		northTrash.writeToParcel( dest, flags );
		southTrash.writeToParcel( dest, flags );
		northWestTrash.writeToParcel( dest, flags );
		southEastTrash.writeToParcel( dest, flags );
		southWestTrash.writeToParcel( dest, flags );

		humanSet.writeToParcel( dest, flags );
		trickSet.writeToParcel( dest, flags );
	}

    protected abstract T createTrickSetState(final Parcel in);

    protected final TrickSetState createSimpleTrickSetState(final Parcel in) {
        return new TrickSetState(in);
    }
}
