/*
 * Drawer fragment that shows the current game's round results and a replay button. onCreateView
 * inflates the layout and builds the results table with the row layout from getRowResId. It then
 * passes the application's current game, cast to G, to the subclass's fillResults. Pressing replay
 * calls replayLastRound on the game and closes the drawer.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.view.DrawerDataTableViewHolder;

public abstract class AbstractRoundResultDrawerFragment<G extends Game> extends AbstractDrawerFragment implements View.OnClickListener {

    protected DrawerDataTableViewHolder results;
    protected Button replayButton;

    @Override
    public void onClick(View v) {
        // The fragment registers itself only on the replay button, but the check keeps other views
        // from triggering a replay.
        if(v == replayButton) {
            AbstractApplication application = AbstractApplication.from(getActivity());
            Game currentGame = application.getCurrentGame();
            currentGame.replayLastRound();
            drawer.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentActivity activity = getActivity();
        View drawerView = View.inflate(activity, R.layout.round_result, null);
        AbstractApplication application = AbstractApplication.from(activity);
        // Unchecked cast: the application's current game must actually be a G, or fillResults
        // fails with a ClassCastException.
        G currentGame = (G) application.getCurrentGame();
        results = new DrawerDataTableViewHolder(drawerView.findViewById(R.id.results_table), getRowResId());
        fillResults(currentGame);
        replayButton = (Button) drawerView.findViewById(R.id.replay);
        replayButton.setOnClickListener(this);
        return drawerView;
    }

    /**
     * Subclasses may override this to use a different row layout for the results table.
     */
    protected int getRowResId() {
        return R.layout.drawer_data_row;
    }

    protected abstract void fillResults(G game);
}
