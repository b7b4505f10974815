/*
 * Saves and restores the President overlay view state. Each player's state is created as a plain
 * PlayerViewState, read from the parcel for the given position, while the trick-taking base class
 * handles the rest.
 */
package com.valdaren.android.cards.president.view.state;

import android.os.Parcel;

import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.PlayerViewState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameOverlayViewState;

public class PrtGameOverlayViewState extends TrickTakingGameOverlayViewState<PlayerViewState> {

    public PrtGameOverlayViewState(Parcel in) {
        super(in);
    }

    @Override
    protected PlayerViewState createPlayer(PlayerPosition playerPosition, Parcel in) {
        return new PlayerViewState(playerPosition, in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
