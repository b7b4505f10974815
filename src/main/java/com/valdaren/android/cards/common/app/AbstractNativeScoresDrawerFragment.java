/*
 * Builds the scores drawer from the engine's static score queries. The view holds a totals row
 * with the winning player's cell flagged, a header of player names, and one cell per round and
 * player filled in by the subclass. After that, the table scrolls to its last entry.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.DrawerDataTableViewHolder;

public abstract class AbstractNativeScoresDrawerFragment extends AbstractDrawerFragment {

    protected TextView subTitle;
    protected DrawerDataTableViewHolder.RowHolder totals;
    protected DrawerDataTableViewHolder scores;

    protected abstract void writePlayerScore(DrawerDataTableViewHolder scores, int round, int player);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        FragmentActivity activity = getActivity();
        View root = View.inflate(activity, R.layout.scores, null);

        subTitle = (TextView) root.findViewById(R.id.drawer_subtitle);

        // The round and player counts are read once, when the view is created.
        int nbrounds = AbstractNativeGameFragment.nbrounds();
        int nbplayers = AbstractNativeGameFragment.nbplayers();
        
        subTitle.setVisibility(View.GONE);

        totals = new DrawerDataTableViewHolder.RowHolder(nbplayers, root.findViewById(R.id.scores_total));
        {
            int winning = AbstractNativeGameFragment.winning();
            for (int player = 0; player < nbplayers; player++) {
                // A winner flag of 1 marks the winning player's cell and 0 marks the others. The
                // float total is truncated for display, so 12.7 shows as "12".
                totals.setCell(player, winning == player ? 1 : 0, String.valueOf((int) AbstractNativeGameFragment.scoreof(player)));
            }
        }
        scores = new DrawerDataTableViewHolder(root.findViewById(R.id.scores_table));
        scores.setColumns(nbplayers);
        for (int player = 0; player < nbplayers; player += 1) {
            scores.addHeader(AbstractNativeGameFragment.playername(player));
        }
        // Cells are written round by round, with the players in order within each round, and the
        // headers are added before any round.
        for (int round = 0; round < nbrounds; round += 1) {
            for (int player = 0; player < nbplayers; player += 1) {
                writePlayerScore(scores, round, player);
            }
        }
        // Posted so the selection is applied after the view is attached, which moves the table to
        // its last entry.
        root.post(new Runnable() {
                public void run() {
                    scores.setSelection(scores.getSize() - 1);
                }
            });
        return root;
    }
}
