/*
 * Groups the drawer, board and overlay states and a mode string into one Parcelable; subclasses
 * choose the board and overlay types through the two factories.
 */
package com.valdaren.android.cards.common.view.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public abstract class GameUiState<B extends Parcelable, O extends Parcelable> implements Parcelable {

    public final GameDrawerViewState drawer;
    public final B board;
    public final O overlay;
    public String mode;

    public GameUiState(final Parcel in) {
        drawer = new GameDrawerViewState(in);
        // The factories are called from this constructor, before subclass field initializers run,
        // so they should build only from the Parcel, which may be null.
        board = createBoard(in);
        overlay = createOverlay(in);

        // When there is no Parcel, mode stays null; writeString accepts a null value.
        if (null != in) {
            mode = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        drawer.writeToParcel(dest, flags);
        board.writeToParcel(dest, flags);
        overlay.writeToParcel(dest, flags);
        dest.writeString(mode);
    }

    protected abstract B createBoard(final Parcel in);

    protected abstract O createOverlay(final Parcel in);
}
