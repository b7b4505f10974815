package com.valdaren.android.cards.president;

import android.content.Context;

import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IALevel;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.options.OptionsModel;
import com.valdaren.android.cards.common.model.options.OptionsViewModel;
import com.valdaren.android.cards.common.model.stats.MapBasedStats;
import com.valdaren.android.cards.common.model.stats.SetBasedStatsModel;
import com.valdaren.android.cards.common.model.stats.StatIdentity;
import com.valdaren.android.cards.common.model.stats.StatRatio;
import com.valdaren.android.cards.common.model.stats.StatsSection;
import com.valdaren.android.cards.common.model.stats.StatsSections;
import com.valdaren.android.cards.common.model.stats.StatsSubSection;
import com.valdaren.android.cards.common.model.stats.StatsViewModel;
import com.valdaren.android.cards.president.lite.R;
import com.valdaren.android.cards.president.model.PrtGame;

import app.model.StatsRecorder;
import cards.ai.PresidentMotors;

import java.util.Collections;
import java.util.List;

/**
 * The President application: its options, its stats (one subsection per number of players) and
 * the motors of its AI players.
 */
public class President extends AbstractApplication<PrtGame> {

    public static final int MIN_PLAYERS = 3;
    public static final int MAX_PLAYERS = 7;

    private final IACardMotor primaryCardMotor = PresidentMotors.createPlayMotor();
    private final IACardMotor secondaryCardMotor = PresidentMotors.createGiveMotor();
    private final IAMotor<Integer> iaMotor = PresidentMotors.createLeadSizeMotor();

    public static President from2(Context context) {
        return (President) context.getApplicationContext();
    }

    @Override
    protected int getBaseCardWidth() {
        return 50;
    }

    @Override
    protected int getBaseCardHeight() {
        return 72;
    }

    @Override
    protected void initOptionsModel(OptionsModel options) {
        super.initOptionsModel(options);
        // Rules
        options.declareBoolean("enableRevolution", true);
        options.declareBoolean("enableRevolutionWithJoker", false);
        options.declareBoolean("PRTOptionFinishTrickOnRevolution", false);
        options.declareInteger("nbOfJokers", 0);
        options.declareBoolean("PRTOptionJokerBeatTwo", true);
        options.declareBoolean("PRTOptionJokerCanReplaceAnyCard", false);
        options.declareBoolean("jokerBeatEverything", false);
        options.declareBoolean("giveJokers", false);
        options.declareBoolean("deuceBeatPair", false);
        options.declareBoolean("enableEqualCard", true);
        options.declareBoolean("enableEqualOnTwo", true);
        options.declareBoolean("enableEqualOnJoker", false);
        options.declareBoolean("onlyScumCanEqualize", false);
        options.declareBoolean("enableEqualOrPass", false);
        options.declareBoolean("PRTOptionEqualOrSkipped", false);
        options.declareBoolean("skipAfterEqualize", false);
        options.declareBoolean("enableMultiplePass", false);
        options.declareBoolean("eightRule", false);
        options.declareBoolean("finishTrickAfterOneTurn", false);
        options.declareBoolean("finishTrickOnAllCardTypePlayed", false);
        options.declareBoolean("PRTOptionFinishTrickOnEqual", false);
        options.declareBoolean("PRTOptionFinishTrickOnScumEqual", false);
        options.declareBoolean("PRTOptionCantFinishWithTwo", false);
        options.declareBoolean("PRTOptionCantFinishWithJoker", false);
        options.declareBoolean("presidentStartsRound", false);
        // Players
        options.declareString("iaLevel", IALevel.Normal.name());
        options.declareBoolean("automaticallyPass", false);
        // A number of rounds: the game ends after that many rounds.
        options.declareInteger("scoreMaxInGame", 5);
    }

    @Override
    protected void initOptionsViewModel(OptionsViewModel optionsViewModel) {
    }

    /**
     * One section with a subsection per number of players, stored in "stats_<n>".
     */
    @Override
    protected void initStatsSections(StatsSections statsSections) {
        StatsSection section = new StatsSection("president", R.drawable.ic_stats, R.string.stats_title);
        int[] titles = {R.string.stats_3_players, R.string.stats_4_players, R.string.stats_5_players,
                R.string.stats_6_players, R.string.stats_7_players};
        for (int n = MIN_PLAYERS; n <= MAX_PLAYERS; n++) {
            SetBasedStatsModel model = new SetBasedStatsModel();
            model.declare("gamePlayedCount");
            model.declare("gameWonCount");
            model.declare("roundPlayedCount");
            model.declare("roundPresident");
            model.declare("roundScum");
            model.declare("revolutions");
            StatsViewModel viewModel = new StatsViewModel();
            viewModel.add(R.string.stat_games_played, new StatIdentity("gamePlayedCount"));
            viewModel.add(R.string.stat_games_won, new StatRatio("gameWonCount", "gamePlayedCount"));
            viewModel.add(R.string.stat_rounds_played, new StatIdentity("roundPlayedCount"));
            viewModel.add(R.string.stat_rounds_president, new StatRatio("roundPresident", "roundPlayedCount"));
            viewModel.add(R.string.stat_rounds_scum, new StatRatio("roundScum", "roundPlayedCount"));
            viewModel.add(R.string.stat_revolutions, new StatIdentity("revolutions"));
            section.addSubSection(new StatsSubSection(String.valueOf(n), titles[n - MIN_PLAYERS], model, viewModel,
                    "stats_" + n, new MapBasedStats(model)));
        }
        statsSections.addSection(section);
    }

    public StatsRecorder wrapStatsEditor(int nbPlayers) {
        return new StatsRecorder(statsSections.sections.get(0).getSubSectionByName(String.valueOf(nbPlayers)).editor);
    }

    /**
     * The common analyzers learn about suits, which President doesn't follow.
     */
    public List<GameAnalyzer> getGameAnalyzers() {
        return Collections.emptyList();
    }

    public IACardMotor getPrimaryCardMotor() {
        return primaryCardMotor;
    }

    public IACardMotor getSecondaryCardMotor() {
        return secondaryCardMotor;
    }

    public IAMotor<Integer> getIaMotor() {
        return iaMotor;
    }
}
