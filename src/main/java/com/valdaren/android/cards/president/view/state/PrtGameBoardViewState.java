/*
 * Saves and restores the President board's view state. The trick area is read from the parcel as a
 * HeapSetState, and all other reading and writing is left to the trick-taking base class.
 */
package com.valdaren.android.cards.president.view.state;

import android.os.Parcel;

import com.valdaren.android.cards.common.view.state.HeapSetState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameBoardViewState;

public class PrtGameBoardViewState extends TrickTakingGameBoardViewState<HeapSetState> {

    public PrtGameBoardViewState(Parcel in) {
        super(in);
    }

    @Override
    protected HeapSetState createTrickSetState(Parcel in) {
        return new HeapSetState(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
