/*
 * Builds a drawer showing the current game's scores: a subtitle with the rounds left, a totals row
 * that highlights the player currently winning, and one row per round result filled in by the
 * subclass. Players are sorted once, and that order fixes the column order of the totals, the
 * headers and every round row. If the game or its options are missing, an analytics event is
 * logged and no view is returned.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.util.PlayerUtil;
import com.valdaren.android.cards.common.view.DrawerDataTableViewHolder;

import java.util.List;

public abstract class AbstractScoresDrawerFragment<RR extends RoundResult, P extends Player> extends AbstractDrawerFragment {

    protected DrawerDataTableViewHolder scores;
    protected DrawerDataTableViewHolder.RowHolder totals;
    protected TextView subTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FragmentActivity activity = getActivity();
        Game currentGame = AbstractApplication.from(activity).getCurrentGame();
        // Both missing-data cases log an "unexpected" event naming the case and return null, so
        // the drawer gets no view.
        if(currentGame == null) {
            Analytics.logEvent("unexpected", Analytics.params("case", "nullGame"));
            return null;
        }
        if(currentGame.getOptions() == null) {
            Analytics.logEvent("unexpected", Analytics.params("case", "nullOptions"));
            return null;
        }
        final View drawerView = View.inflate(activity, R.layout.scores, null);
        subTitle = (TextView) drawerView.findViewById(R.id.drawer_subtitle);
        int numberOfRoundInGame = currentGame.getNumberOfRoundInGame();
        // -1 hides the subtitle. Otherwise it shows the rounds remaining, e.g. a game of 10 rounds
        // with 3 results recorded shows 7.
        if(numberOfRoundInGame == -1) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setText(subTitle.getResources().getString(R.string.numberOfRounds, (numberOfRoundInGame - currentGame.getRoundResults().size())));
            subTitle.setVisibility(View.VISIBLE);
        }
        // This sorted list is the single source of column positions for every row below.
        List<Player> computedPlayers = PlayerUtil.sortPlayers(currentGame.getPlayers(), true);

        totals = new DrawerDataTableViewHolder.RowHolder(computedPlayers.size(), drawerView.findViewById(R.id.scores_total));
        for(int column = 0; column < computedPlayers.size(); column++) {
            Player player = computedPlayers.get(column);
            boolean highlighted = player.equals(currentGame.getPlayerCurrentlyWinning());
            // The second argument selects the highlighted style (1) for the current winner and the
            // normal style (0) for everyone else; the score is cast to int before it is shown.
            totals.setCell(column, highlighted ? 1 : 0, String.valueOf((int) player.score));
        }

        scores = new DrawerDataTableViewHolder(drawerView.findViewById(R.id.scores_table));
        scores.setColumns(computedPlayers.size());
        for(int column = 0; column < computedPlayers.size(); column ++) {
            scores.addHeader(computedPlayers.get(column).name);

        }
        for(RoundResult roundResult : currentGame.getRoundResults()) {
            for(int column = 0; column < computedPlayers.size(); column++) {
                // Called once per player per round, in column order. The unchecked casts assume
                // the game's players are P and its results are RR.
                writePlayerScore(scores, (P)computedPlayers.get(column), (RR)roundResult);
            }
        }
        // Posted so the selection runs after layout, scrolling the table to its last row, the
        // latest round.
        drawerView.post(new Runnable() {
            @Override
            public void run() {
                scores.setSelection(scores.getSize() - 1);
            }
        });

        return drawerView;
    }

    protected abstract void writePlayerScore(DrawerDataTableViewHolder scoreTable, P player, RR roundResult);
}
