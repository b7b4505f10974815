/*
 * Holds the whole President game screen state for saving and restoring. It pairs the President
 * board and overlay states and supplies their creation from a parcel to the base class. CREATOR
 * lets Android rebuild the state from a Parcel.
 */
package com.valdaren.android.cards.president.view.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.view.state.GameUiState;

public class PrtGameUiState extends GameUiState<PrtGameBoardViewState, PrtGameOverlayViewState> {

    public PrtGameUiState(Parcel in) {
        super(in);
    }

    @Override
    protected PrtGameBoardViewState createBoard(Parcel in) {
        return new PrtGameBoardViewState(in);
    }

    @Override
    protected PrtGameOverlayViewState createOverlay(Parcel in) {
        return new PrtGameOverlayViewState(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<PrtGameUiState> CREATOR
            = new PrtGameUiStateCreator();

    public static class PrtGameUiStateCreator implements Parcelable.Creator<PrtGameUiState> {
        public PrtGameUiState createFromParcel(Parcel in) {
            return new PrtGameUiState(in);
        }

        public PrtGameUiState[] newArray(int size) {
            // Returns an array of the requested size whose entries are all null, ready for the
            // caller to fill.
            return new PrtGameUiState[size];
        }
    }
}
