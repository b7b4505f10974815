/*
 * Plays one four-player round with a human South straight through the model and then checks the
 * stats screen. The three-player page must still show zero, and the four-player page must show one
 * game and one round. Answering yes to reset must zero both rows on screen and in the stats_4
 * preferences. playARound is static and takes the application, so it runs before the stats screen
 * is opened and shares no state with it.
 */
package com.valdaren.android.cards.common.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.GameState;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.president.President;
import com.valdaren.android.cards.president.app.PrtMainActivity;
import com.valdaren.android.cards.president.app.Screens;
import com.valdaren.android.cards.president.model.PrtGameImpl;
import com.valdaren.android.cards.president.model.PrtGameImplTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

import app.model.PresidentPlayer;
import app.model.StatsRecorder;

/**
 * The stats screen: what a round with a human player adds, and its reset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StatsFragmentTest {

    /**
     * Plays a one-round game of four whose South is human, bound as the game screen binds it; South
     * lets the AI players play, then finishes the round.
     */
    static void playARound(President app) {
        // Background work of paused AsyncTasks then runs inline on the calling thread, so the
        // tasks the game starts are done before the loop's next check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app.getOptions().setInteger("scoreMaxInGame", 1);
        List<Player> players = Arrays.asList(new PresidentPlayer(PlayerType.IA, PlayerPosition.East, "East"),
                new PresidentPlayer(PlayerType.IA, PlayerPosition.West, "West"),
                new PresidentPlayer(PlayerType.Human, PlayerPosition.South, "South"),
                new PresidentPlayer(PlayerType.IA, PlayerPosition.North, "North"));
        PrtGameImpl game = PrtGameImplTest.bind(app, new PrtGameImpl(players, 3));
        // The recorder gets the player count of 4, so this round goes to the four-player stats. It
        // is given the game and registered before start(), so it hears the round from its first
        // event.
        StatsRecorder recorder = app.wrapStatsEditor(players.size());
        recorder.setGame(game);
        game.addPrtListener(recorder);
        game.start();
        // The loop stops at Finished or after 1000 passes. Each pass runs what is due on the main
        // looper and then advances the game by one tick.
        for (int i = 0; i < 1000 && game.getState() != GameState.Finished; i++) {
            // This is a single call at the midpoint; a round that finishes in fewer passes never
            // reaches it.
            if (i == 500) game.scheduleAction();
            shadowOf(Looper.getMainLooper()).idle();
            game.tick();
        }
        // A round that has not finished within the passes fails here, not later in the stats
        // checks.
        assertEquals(GameState.Finished, game.getState());
    }

    /**
     * Reads the value text of a list row by child index, so the row must be on screen.
     */
    static String value(PrtMainActivity activity, int row) {
        ListView list = activity.findViewById(R.id.list);
        return ((TextView) list.getChildAt(row).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void aRoundWithAHumanAddsToTheStatsOfItsPlayerCountAndYesResetsThem() {
        PrtMainActivity activity = Screens.launch().get();
        playARound(President.from2(activity));
        Screens.open(activity, R.id.stats);
        // The stats screen opens on the three-player page, which this four-player round leaves
        // untouched.
        assertEquals("0", value(activity, 2)); // 3 players: rounds played

        Screens.click(activity, R.id.second); // 4 players
        assertEquals("4 players", ((TextView) activity.findViewById(R.id.second)).getText().toString());
        assertEquals("1", value(activity, 0)); // games played
        assertEquals("1", value(activity, 2)); // rounds played

        Screens.click(activity, R.id.reset);
        // Reset shows a choice list whose first row is the yes answer.
        Screens.pick(activity, R.id.choices, 0); // yes
        assertEquals("0", value(activity, 0));
        assertEquals("0", value(activity, 2));
        // The default of -1 is returned for an absent key, so reading 0 proves the reset wrote the
        // zero to the file.
        assertEquals(0, activity.getSharedPreferences("stats_4", 0).getLong("roundPlayedCount", -1));
    }
}
