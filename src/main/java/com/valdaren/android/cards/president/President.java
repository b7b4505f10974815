/*
 * Sets up the President game on the common application base. It declares the rule options with
 * their defaults, builds the three option screens that edit them, and gives each table of three to
 * seven players its own stats subsection. The AI motors are built once, when the application
 * object is made, and the getters hand out those same instances. Several option keys declared here
 * are read elsewhere by exact string: the play and give motors check enableRevolution and
 * presidentStartsRound, and iaLevel gates their level-tagged rules.
 */
package com.valdaren.android.cards.president;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IALevel;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.options.OptionCheckBoxEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionChoiceEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionInputEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionSliderEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.OptionsModel;
import com.valdaren.android.cards.common.model.options.OptionsSectionViewModel;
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

import app.model.Rank;
import app.model.StatsRecorder;
import cards.ai.PresidentMotors;

import java.util.Collections;
import java.util.List;

/**
 * The President application: its options, its stats (one subsection per number of players) and
 * the motors of its AI players.
 */
public class President extends AbstractApplication<PrtGame> {

    /**
     * These bound the table size: initStatsSections makes one stats subsection for each value from
     * MIN_PLAYERS to MAX_PLAYERS inclusive, five in all, so its titles array must hold exactly
     * five entries.
     */
    public static final int MIN_PLAYERS = 3;
    public static final int MAX_PLAYERS = 7;

    /**
     * Built once with the application object and returned by the getters below, so every AI player
     * of every game uses these same motor instances.
     */
    private final IACardMotor playCardMotor = PresidentMotors.createPlayMotor();
    private final IACardMotor giveCardMotor = PresidentMotors.createGiveMotor();
    private final IAMotor<Integer> leadSizeMotor = PresidentMotors.createLeadSizeMotor();

    /**
     * Casting the application context makes this work from any context of the app; if the
     * application object is not a President, the cast throws ClassCastException.
     */
    public static President from2(Context context) {
        return (President) context.getApplicationContext();
    }

    @Override
    protected int getBaseCardWidth() {
        // Together with getBaseCardHeight, this gives the cards their base proportions of 50 wide
        // by 72 high.
        return 50;
    }

    @Override
    protected int getBaseCardHeight() {
        return 72;
    }

    @Override
    protected void initOptionsModel(OptionsModel options) {
        // The base declarations run first. The keys below must match the strings that other code
        // reads; for example, the play motor checks enableRevolution through IAConditionOption.
        super.initOptionsModel(options);
        // Rules
        options.declareBoolean("enableRevolution", true);
        options.declareBoolean("enableRevolutionWithJoker", false);
        options.declareBoolean("PRTOptionFinishTrickOnRevolution", false);
        // The joker count is an integer option, so it gets a choice editor in the rules section
        // instead of a check box.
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
        // This key must stay equal to the string that the give motor's Strong rule checks for
        // cards given to the President.
        options.declareBoolean("presidentStartsRound", false);
        // Players
        options.declareString("iaLevel", IALevel.Normal.name());
        // automaticallyPass also appears as a check box in the display section, so it can be
        // changed there.
        options.declareBoolean("automaticallyPass", false);
        // A number of rounds: the game ends after that many rounds.
        options.declareInteger("scoreMaxInGame", 5);
        // Labels of the ranks, read by PlayerRankResolver
        Resources res = getResources();
        // The labels go in rank order, President first: entry i belongs to the rank whose
        // rankValue is i + 1, so this order must follow the Rank enum.
        int[] rankLabels = {R.string.rank_president, R.string.rank_vice_president, R.string.rank_minister,
                R.string.rank_secretary, R.string.rank_concierge, R.string.rank_vice_scum, R.string.rank_scum};
        for (Rank rank : Rank.values()) {
            // Rank.None has value 0, so it has no label here and would read index -1.
            if (rank != Rank.None) {
                // For example, Scum has value 7, reads entry 6 (rank_scum) and is stored under the
                // key rank_Scum.
                options.declareString("rank_" + rank.name(), res.getString(rankLabels[rank.rankValue - 1]));
            }
        }
    }

    /**
     * Section 0 holds the rules, section 1 what can change during a game (the game's drawer opens
     * the options there), section 2 the players.
     */
    @Override
    protected void initOptionsViewModel(OptionsViewModel optionsViewModel) {
        // Each check box edits the boolean option named by its last argument. All of them except
        // shuffleDeckBetweenRounds are declared in initOptionsModel above.
        OptionsSectionViewModel rules = new OptionsSectionViewModel(R.drawable.section_icon_rule, R.string.options_rules);
        rules.add(checkBox(R.string.opt_enableRevolution, R.string.opt_enableRevolution_help, "enableRevolution"));
        rules.add(checkBox(R.string.opt_enableRevolutionWithJoker, R.string.opt_enableRevolutionWithJoker_help, "enableRevolutionWithJoker"));
        rules.add(checkBox(R.string.opt_PRTOptionFinishTrickOnRevolution, R.string.opt_PRTOptionFinishTrickOnRevolution_help, "PRTOptionFinishTrickOnRevolution"));
        // nbOfJokers is chosen from two resource arrays, the same way as language and styleOfCards
        // below.
        rules.add(new OptionViewModel(R.string.opt_nbOfJokers, 0, R.string.opt_nbOfJokers_help,
                new OptionChoiceEditorViewModel("nbOfJokers", R.array.nb_of_jokers, R.array.nb_of_jokers_values)));
        rules.add(checkBox(R.string.opt_PRTOptionJokerBeatTwo, R.string.opt_PRTOptionJokerBeatTwo_help, "PRTOptionJokerBeatTwo"));
        rules.add(checkBox(R.string.opt_PRTOptionJokerCanReplaceAnyCard, R.string.opt_PRTOptionJokerCanReplaceAnyCard_help, "PRTOptionJokerCanReplaceAnyCard"));
        rules.add(checkBox(R.string.opt_jokerBeatEverything, R.string.opt_jokerBeatEverything_help, "jokerBeatEverything"));
        rules.add(checkBox(R.string.opt_giveJokers, R.string.opt_giveJokers_help, "giveJokers"));
        rules.add(checkBox(R.string.opt_deuceBeatPair, R.string.opt_deuceBeatPair_help, "deuceBeatPair"));
        rules.add(checkBox(R.string.opt_enableEqualCard, R.string.opt_enableEqualCard_help, "enableEqualCard"));
        rules.add(checkBox(R.string.opt_enableEqualOnTwo, R.string.opt_enableEqualOnTwo_help, "enableEqualOnTwo"));
        rules.add(checkBox(R.string.opt_enableEqualOnJoker, R.string.opt_enableEqualOnJoker_help, "enableEqualOnJoker"));
        rules.add(checkBox(R.string.opt_onlyScumCanEqualize, R.string.opt_onlyScumCanEqualize_help, "onlyScumCanEqualize"));
        rules.add(checkBox(R.string.opt_enableEqualOrPass, R.string.opt_enableEqualOrPass_help, "enableEqualOrPass"));
        rules.add(checkBox(R.string.opt_PRTOptionEqualOrSkipped, R.string.opt_PRTOptionEqualOrSkipped_help, "PRTOptionEqualOrSkipped"));
        rules.add(checkBox(R.string.opt_skipAfterEqualize, R.string.opt_skipAfterEqualize_help, "skipAfterEqualize"));
        rules.add(checkBox(R.string.opt_enableMultiplePass, R.string.opt_enableMultiplePass_help, "enableMultiplePass"));
        rules.add(checkBox(R.string.opt_eightRule, R.string.opt_eightRule_help, "eightRule"));
        rules.add(checkBox(R.string.opt_finishTrickAfterOneTurn, R.string.opt_finishTrickAfterOneTurn_help, "finishTrickAfterOneTurn"));
        rules.add(checkBox(R.string.opt_finishTrickOnAllCardTypePlayed, R.string.opt_finishTrickOnAllCardTypePlayed_help, "finishTrickOnAllCardTypePlayed"));
        rules.add(checkBox(R.string.opt_PRTOptionFinishTrickOnEqual, R.string.opt_PRTOptionFinishTrickOnEqual_help, "PRTOptionFinishTrickOnEqual"));
        rules.add(checkBox(R.string.opt_PRTOptionFinishTrickOnScumEqual, R.string.opt_PRTOptionFinishTrickOnScumEqual_help, "PRTOptionFinishTrickOnScumEqual"));
        rules.add(checkBox(R.string.opt_PRTOptionCantFinishWithTwo, R.string.opt_PRTOptionCantFinishWithTwo_help, "PRTOptionCantFinishWithTwo"));
        rules.add(checkBox(R.string.opt_PRTOptionCantFinishWithJoker, R.string.opt_PRTOptionCantFinishWithJoker_help, "PRTOptionCantFinishWithJoker"));
        rules.add(checkBox(R.string.opt_presidentStartsRound, R.string.opt_presidentStartsRound_help, "presidentStartsRound"));
        rules.add(checkBox(R.string.opt_shuffleDeckBetweenRounds, R.string.opt_shuffleDeckBetweenRounds_help, "shuffleDeckBetweenRounds"));
        optionsViewModel.add(rules);

        OptionsSectionViewModel display = new OptionsSectionViewModel(R.drawable.section_icon_display, R.string.options_display);
        display.add(new OptionViewModel(R.string.opt_language, 0, 0,
                new OptionChoiceEditorViewModel("language", R.array.languages, R.array.language_values)));
        display.add(checkBox(R.string.opt_fullscreen, R.string.opt_fullscreen_help, "fullscreen"));
        display.add(new OptionViewModel(R.string.opt_game_speed, 0, R.string.opt_game_speed_help,
                new OptionSliderEditorViewModel("game_speed", 0, 200, 10)));
        display.add(new OptionViewModel(R.string.opt_styleOfCards, 0, 0,
                new OptionChoiceEditorViewModel("styleOfCards", R.array.card_styles, R.array.card_style_values)));
        display.add(checkBox(R.string.opt_playAutomatically, R.string.opt_playAutomatically_help, "playAutomatically"));
        display.add(checkBox(R.string.opt_automaticallyPass, R.string.opt_automaticallyPass_help, "automaticallyPass"));
        display.add(checkBox(R.string.opt_pickUpTricksAutomatically, R.string.opt_pickUpTricksAutomatically_help, "pickUpTricksAutomatically"));
        display.add(checkBox(R.string.opt_selectPlayableCards, R.string.opt_selectPlayableCards_help, "selectPlayableCards"));
        display.add(checkBox(R.string.opt_reorderCards, R.string.opt_reorderCards_help, "reorderCards"));
        display.add(checkBox(R.string.opt_animateCardDeal, R.string.opt_animateCardDeal_help, "animateCardDeal"));
        optionsViewModel.add(display);

        // The players section holds the AI level, the number of rounds and one name field per
        // seat.
        OptionsSectionViewModel players = new OptionsSectionViewModel(R.drawable.section_icon_players, R.string.options_players);
        players.add(new OptionViewModel(R.string.opt_iaLevel, 0, R.string.opt_iaLevel_help,
                new OptionChoiceEditorViewModel("iaLevel", R.array.ia_levels, R.array.ia_level_values)));
        // scoreMaxInGame counts rounds, as initOptionsModel notes, so this slider sets how many
        // rounds a game lasts.
        players.add(new OptionViewModel(R.string.opt_scoreMaxInGame, 0, R.string.opt_scoreMaxInGame_help,
                new OptionSliderEditorViewModel("scoreMaxInGame", 1, 20, 1)));
        // nameLabels and names are parallel arrays of seven entries each, one per seat up to
        // MAX_PLAYERS. Entry i pairs a label with the key names[i] + "_player_name", such as
        // north_west_player_name.
        int[] nameLabels = {R.string.opt_south_player_name, R.string.opt_west_player_name, R.string.opt_east_player_name,
                R.string.opt_north_player_name, R.string.opt_north_west_player_name, R.string.opt_south_west_player_name,
                R.string.opt_south_east_player_name};
        String[] names = {"south", "west", "east", "north", "north_west", "south_west", "south_east"};
        // The loop runs over names.length, so nameLabels must be at least as long as names or the
        // lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            players.add(new OptionViewModel(nameLabels[i], 0, 0, new OptionInputEditorViewModel(names[i] + "_player_name")));
        }
        optionsViewModel.add(players);
    }

    /**
     * Every check box in the three sections goes through this helper, which wraps one boolean
     * option key in a check box editor with its label and help strings.
     */
    private static OptionViewModel checkBox(int labelResId, int helpResId, String optionName) {
        return new OptionViewModel(labelResId, 0, helpResId, new OptionCheckBoxEditorViewModel(optionName));
    }

    /**
     * One section with a subsection per number of players, stored in "stats_<n>".
     */
    @Override
    protected void initStatsSections(StatsSections statsSections) {
        // This override adds a single section, which wrapStatsEditor later reads as section 0.
        StatsSection section = new StatsSection("president", R.drawable.ic_stats, R.string.stats_title);
        // Each title is read as titles[n - MIN_PLAYERS]: three players read entry 0 and seven
        // players read entry 4.
        int[] titles = {R.string.stats_3_players, R.string.stats_4_players, R.string.stats_5_players,
                R.string.stats_6_players, R.string.stats_7_players};
        for (int n = MIN_PLAYERS; n <= MAX_PLAYERS; n++) {
            // Each player count gets a new model, so each table size keeps its own counters under
            // its own storage key, such as stats_4 for four players.
            SetBasedStatsModel model = new SetBasedStatsModel();
            model.declare("gamePlayedCount");
            model.declare("gameWonCount");
            model.declare("roundPlayedCount");
            model.declare("roundPresident");
            model.declare("roundScum");
            model.declare("revolutions");
            StatsViewModel viewModel = new StatsViewModel();
            // Each entry names counters declared on the model above: StatIdentity shows one
            // counter, and StatRatio shows one counter over another.
            viewModel.add(R.string.stat_games_played, new StatIdentity("gamePlayedCount"));
            // For example, 3 games won out of 12 played make this ratio 3 over 12; the President
            // and Scum ratios below divide by rounds played instead.
            viewModel.add(R.string.stat_games_won, new StatRatio("gameWonCount", "gamePlayedCount"));
            viewModel.add(R.string.stat_rounds_played, new StatIdentity("roundPlayedCount"));
            viewModel.add(R.string.stat_rounds_president, new StatRatio("roundPresident", "roundPlayedCount"));
            viewModel.add(R.string.stat_rounds_scum, new StatRatio("roundScum", "roundPlayedCount"));
            viewModel.add(R.string.stat_revolutions, new StatIdentity("revolutions"));
            // The subsection's name is the player count as text, the same string that
            // wrapStatsEditor looks up.
            section.addSubSection(new StatsSubSection(String.valueOf(n), titles[n - MIN_PLAYERS], model, viewModel,
                    "stats_" + n, new MapBasedStats(model)));
        }
        statsSections.addSection(section);
    }

    /**
     * Tells that the lite build can't do this and offers the full version's store page; it unlocks
     * nothing.
     */
    public void showFullVersionDialog(final Activity activity) {
        // Only a trailing .lite is dropped before .full is appended, so a.b.lite becomes a.b.full,
        // and a name without the suffix, such as a.b, also becomes a.b.full.
        final String fullPackage = getPackageName().replaceAll("\\.lite$", "") + ".full";
        // The close button passes no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.full_version_title)
                .setMessage(R.string.full_version_message)
                .setPositiveButton(R.string.full_version_store, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A generic view intent opens the store's details page for that package in
                        // whatever app on the device handles the link.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + fullPackage)));
                    }
                })
                .setNegativeButton(R.string.full_version_close, null)
                .show();
    }

    /**
     * This finds the subsection named after the player count in the first stats section, so
     * nbPlayers must lie between MIN_PLAYERS and MAX_PLAYERS. The recorder writes through that
     * subsection's editor.
     */
    public StatsRecorder wrapStatsEditor(int nbPlayers) {
        return new StatsRecorder(statsSections.sections.get(0).getSubSectionByName(String.valueOf(nbPlayers)).editor);
    }

    /**
     * The common analyzers learn about suits, which President doesn't follow.
     */
    public List<GameAnalyzer> getGameAnalyzers() {
        // Collections.emptyList returns a shared immutable list, so callers cannot add analyzers
        // to it.
        return Collections.emptyList();
    }

    /**
     * Returns the same instance on every call, built when the application object was made.
     */
    public IACardMotor getPlayCardMotor() {
        return playCardMotor;
    }

    public IACardMotor getGiveCardMotor() {
        return giveCardMotor;
    }

    /**
     * If no rule decides, the motor's default result gives a lead size of one card.
     */
    public IAMotor<Integer> getLeadSizeMotor() {
        return leadSizeMotor;
    }
}
