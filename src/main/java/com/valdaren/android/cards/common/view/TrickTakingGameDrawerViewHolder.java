/*
 * Adds last-trick and all-tricks entries to the game drawer, each only if the drawer defines its
 * id. Selecting one runs the base handling first, then sets a new LastTrickDrawerFragment or
 * TricksDrawerFragment as the drawer content.
 */
package com.valdaren.android.cards.common.view;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.LastTrickDrawerFragment;
import com.valdaren.android.cards.common.app.TricksDrawerFragment;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;

public class TrickTakingGameDrawerViewHolder extends GameDrawerViewHolder {
    public TrickTakingGameDrawerViewHolder(final DrawerLayout drawerView, final GameDrawerViewState viewState) {
        super(drawerView, viewState);

        if (hasItem(R.id.drawer_last_trick)) {
            addItem(R.id.drawer_last_trick);
        }
        if (hasItem(R.id.drawer_tricks)) {
            addItem(R.id.drawer_tricks);
        }
    }

    @Override
    protected void onItemSelected(int itemId) {
        // Base handling runs for every id; ids other than these two get nothing more here.
        super.onItemSelected(itemId);

        if (itemId == R.id.drawer_last_trick) {
            showLastTrick();
        } else if (itemId == R.id.drawer_tricks) {
            showTricks();
        }
    }

    private void showLastTrick() {
        setContent(new LastTrickDrawerFragment());
    }

    private void showTricks() {
        setContent(new TricksDrawerFragment());
    }
}
