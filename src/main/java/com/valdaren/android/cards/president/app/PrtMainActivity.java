package com.valdaren.android.cards.president.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valdaren.android.cards.common.app.AbstractMainActivity;

/**
 * The President activity that a launcher starts: home, game, options, stats and rules screens.
 */
public class PrtMainActivity extends AbstractMainActivity implements PrtHomeFragment.Listener {

    /**
     * The number of players of a new game started without the players picker.
     */
    private static final int DEFAULT_NB_PLAYERS = 4;

    @Override
    protected Fragment createGameFragment() {
        return new PrtGameFragment();
    }

    @Override
    protected Fragment createOptionsFragment() {
        return new PrtOptionsFragment();
    }

    @Override
    protected Fragment createHomeFragment() {
        return new PrtHomeFragment();
    }

    @Override
    public void onNewGameButtonClicked(int nbPlayers) {
        Bundle arguments = new Bundle();
        arguments.putInt("nbPlayers", nbPlayers);
        startNewGame(arguments);
    }

    @Override
    public void onNewGameButtonClicked() {
        onNewGameButtonClicked(DEFAULT_NB_PLAYERS);
    }
}
