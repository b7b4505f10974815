/*
 * Tests the launch, the home menu, the players picker, the six-player dialog, the start of a
 * four-player game and the side menu, in Robolectric's default window. Each test launches its own
 * activity through the launcher intent and acts only through clicks and the seek bar.
 */
package com.valdaren.android.cards.president.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.AbstractHomeFragment;
import com.valdaren.android.cards.common.app.ReadmeFragment;
import com.valdaren.android.cards.common.app.StatsFragment;
import com.valdaren.android.cards.president.President;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start of the app, its home screen and its side menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrtMainActivityTest {

    @Test
    public void theLauncherOpensTheHomeMenu() {
        PrtMainActivity activity = Screens.launch().get();

        assertTrue(Screens.mainContent(activity) instanceof PrtHomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        assertTrue(activity.findViewById(R.id.new_game).isShown());
        // With no game kept, continue is disabled.
        assertTrue(!activity.findViewById(R.id.continew).isEnabled());
    }

    @Test
    public void newGameOpensThePlayersPickerWhoseLabelFollowsTheSeekBar() {
        PrtMainActivity activity = Screens.launch().get();
        Screens.click(activity, R.id.new_game);

        assertTrue(activity.findViewById(R.id.players_menu).isShown());
        TextView label = activity.findViewById(R.id.seek_current_value);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals("4 players", label.getText().toString());
        // The three settings checked here fit 3 players plus one for every 25 steps of progress: 0
        // gives 3, 75 gives 6, 100 gives 7.
        seekBar.setProgress(100);
        assertEquals("7 players", label.getText().toString());
        seekBar.setProgress(0);
        assertEquals("3 players", label.getText().toString());

        Screens.click(activity, R.id.back_players);
        assertTrue(activity.findViewById(R.id.main_menu).isShown());
    }

    @Test
    public void sixPlayersInTheLiteBuildAskForTheFullVersion() {
        PrtMainActivity activity = Screens.launch().get();
        Screens.click(activity, R.id.new_game);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(75);
        Screens.click(activity, R.id.ok);

        // getLatestAlertDialog returns the most recent AlertDialog that was shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // No game screen opens; the home screen stays.
        assertTrue(Screens.mainContent(activity) instanceof PrtHomeFragment);
    }

    @Test
    public void fourPlayersOpenTheGameScreen() {
        PrtMainActivity activity = Screens.launch().get();
        Screens.click(activity, R.id.new_game);
        Screens.click(activity, R.id.ok);

        assertTrue(Screens.mainContent(activity) instanceof PrtGameFragment);
        // With the picker untouched the game has the default of four players.
        assertEquals(4, President.from2(activity).getCurrentGame().getNbPlayers());
    }

    @Test
    public void theSideMenuOpensEveryScreenAndHomeAgain() {
        PrtMainActivity activity = Screens.launch().get();
        SlidingMenu menu = activity.getSlidingMenu();

        // The items and the screens are paired by index. Home comes last, so the loop ends on the
        // home screen that the check after it expects.
        int[] items = {R.id.stats, R.id.options, R.id.rules, R.id.home};
        Class<?>[] screens = {StatsFragment.class, PrtOptionsFragment.class, ReadmeFragment.class, PrtHomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The menu is toggled open again on each pass because clicking an item is expected to
            // close it.
            Screens.click(activity, R.id.menu_toggle);
            assertTrue(menu.isMenuShowing());
            Screens.click(activity, items[i]);
            assertTrue(!menu.isMenuShowing());
            assertTrue(screens[i].getName(), screens[i].isInstance(Screens.mainContent(activity)));
        }
        assertTrue(Screens.mainContent(activity) instanceof AbstractHomeFragment);
    }
}
