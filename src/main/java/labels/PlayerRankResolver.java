package labels;

import com.valdaren.android.cards.common.model.options.OptionsReader;

import app.model.Rank;

/**
 * Label of a rank. With no Context at hand, the labels are the "rank_<Rank>" string options, whose
 * defaults the application declares from its localized strings. None has no label.
 */
public class PlayerRankResolver {

    public static String getRankLabel(Rank rank, OptionsReader options) {
        return rank == Rank.None ? "" : options.getString("rank_" + rank.name());
    }
}
