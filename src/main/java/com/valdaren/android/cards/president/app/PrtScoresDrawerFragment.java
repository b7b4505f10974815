/*
 * Fills one scores-drawer cell per player for a President round result. The cell text is the
 * player's rank label, which is shortened or replaced by the round's points depending on table
 * size. The cell state marks the president and the scum.
 */
package com.valdaren.android.cards.president.app;

import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.app.AbstractScoresDrawerFragment;
import com.valdaren.android.cards.common.view.DrawerDataTableViewHolder;
import com.valdaren.android.cards.president.President;

import app.model.PresidentPlayer;
import app.model.PresidentRoundResult;
import app.model.Rank;

import labels.PlayerRankResolver;

public class PrtScoresDrawerFragment extends AbstractScoresDrawerFragment<PresidentRoundResult, PresidentPlayer> {

    // Cell state: 1 for the president, 2 for the scum, 0 otherwise
    private int getStateOf(PresidentPlayer player, PresidentRoundResult result) {
        Rank rank = result.getRank(player.identifier);
        if (rank == Rank.President) return 1;
        if (rank == Rank.Scum) return 2;
        return 0;
    }

    @Override
    protected void writePlayerScore(DrawerDataTableViewHolder row, PresidentPlayer player, PresidentRoundResult roundResult) {
        AbstractApplication application = President.from(getActivity());
        Rank rank = roundResult.getRank(player.identifier);
        String rankLabel = PlayerRankResolver.getRankLabel(rank, application.getOptions());
        // Table size is counted from the players ranked in this result.
        int nbOfPlayers = roundResult.rankByPlayer.size();
        // With 4 or 5 players, a label over 10 characters is cut to its first 9 plus a dot, so a
        // 12-character label shows as 10 characters. Any other count outside 6 or 7 keeps the full
        // label.
        if (nbOfPlayers == 4 || nbOfPlayers == 5) {
            if (rankLabel.length() > 10) rankLabel = rankLabel.substring(0, 9) + ".";
        }
        else if (nbOfPlayers == 6 || nbOfPlayers == 7) {
            // With 6 or 7 players, the cell shows the points gained that round instead of the
            // rank. These are the per-player gains stored by PrtGameImpl.determineRoundResult.
            rankLabel = String.valueOf(roundResult.valuesByPlayer.get(player.identifier));
        }

        row.addCell(getStateOf(player, roundResult), rankLabel);
    }

}
