/*
 * Tests the options screen, which a @Before method opens from the side menu, keeping the list of
 * option rows shown for the current section. The helpers act on rows by child index: choose opens
 * a row's choice drawer and picks from it, type fills a row's text field and drag sends a slider a
 * full-width touch gesture. The tests check the section labels and the help of an option. They
 * check that each kind of editor stores its value and that the value is read back after the
 * application's onCreate runs again. They also check that choosing French restarts the activity on
 * a translated options screen.
 */
package com.valdaren.android.cards.president.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.president.President;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The options screen: its sections, each kind of editor, the help of an option and the language.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class PrtOptionsFragmentTest {

    PrtMainActivity activity;
    ListView options;

    @Before
    public void openTheOptions() {
        activity = Screens.launch().get();
        Screens.open(activity, R.id.options);
        // The helpers below read rows from this list.
        options = (ListView) Screens.sectionContent(activity);
    }

    View row(int position, int id) {
        // The position is a child index, so only rows that are laid out can be reached.
        return options.getChildAt(position).findViewById(id);
    }

    /**
     * Opens the choice of a row in the section drawer and picks one of its rows.
     */
    void choose(int position, int choice) {
        row(position, R.id.choice).performClick();
        Screens.settle(activity);
        Screens.pick(activity, R.id.choices, choice);
    }

    void type(int position, String text) {
        EditText input = (EditText) row(position, R.id.input);
        input.requestFocus();
        input.setText(text);
    }

    /**
     * Drags the thumb of a slider to its end, as a finger would.
     */
    static void drag(SeekBar slider) {
        // Down at the left edge, then move and up at the full width, all at mid-height, so the
        // slider ends at its maximum.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            float x = action == MotionEvent.ACTION_DOWN ? 0 : slider.getWidth();
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, slider.getHeight() / 2f, 0));
        }
    }

    @Test
    public void theScreenListsItsSections() {
        ListView sections = activity.findViewById(R.id.sections);
        String[] labels = {"RULES", "DISPLAY AND PLAY", "PLAYERS"};

        assertEquals(labels.length, sections.getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) sections.getChildAt(i)).getText().toString());
        }
        assertEquals("Revolution (?)", ((TextView) row(0, R.id.label)).getText().toString());
    }

    @Test
    public void eachEditorChangesItsOptionWhichIsReadBackAfterARestart() {
        // Revolution is on by default, so one click turns it off, which is read back as false.
        row(0, R.id.checkbox).performClick(); // Revolution, on by default
        Screens.pick(activity, R.id.sections, 2); // Players
        choose(0, 2); // Level of the computer: Strong
        // A drag to the end of the slider gives the 20 rounds checked below.
        drag((SeekBar) row(1, R.id.slider)); // Rounds in a game
        type(2, "Alice"); // Your name
        // Values are checked only after leaving the screen and re-running the application's
        // onCreate, so they must have been stored, not merely held by the editors.
        Screens.open(activity, R.id.home);

        President app = President.from2(activity);
        app.onCreate();
        Options read = app.getOptions();
        assertEquals(false, read.getBoolean("enableRevolution"));
        assertEquals("Strong", read.getString("iaLevel"));
        assertEquals(20, (int) read.getInteger("scoreMaxInGame"));
        assertEquals("Alice", read.getString("south_player_name"));
    }

    @Test
    public void aNameTypedBackToItsDefaultIsReadBackAfterARestart() {
        President app = President.from2(activity);
        // A name other than the default is stored first, so typing the default is a real change
        // back.
        app.getOptionsEditor().setString("south_player_name", "Alice");
        app.getOptionsEditor().save();
        Screens.pick(activity, R.id.sections, 2);
        type(2, activity.getString(R.string.south));
        Screens.open(activity, R.id.home);

        app.onCreate();
        assertEquals(activity.getString(R.string.south), app.getOptions().getString("south_player_name"));
    }

    @Test
    public void theQuestionMarkOfAnOptionOpensItsHelpInTheSectionDrawer() {
        row(0, R.id.label).performClick();
        Screens.settle(activity);

        assertTrue(activity.findViewById(R.id.section_drawer).isShown());
        WebView help = activity.findViewById(R.id.content);
        // The help HTML is read from the WebView shadow's last loadDataWithBaseURL call.
        assertTrue(shadowOf(help).getLastLoadDataWithBaseURL().data.contains("<h2>Revolution</h2>Playing four cards"));
    }

    @Test
    public void aLanguageRestartsTheActivityOnTheOptionsShownInThatLanguage() {
        Screens.pick(activity, R.id.sections, 1); // Display and play
        choose(0, 2); // Language: French

        // Picking French finishes the activity; the intent it started is then built into a new
        // activity, which must open on the options in French.
        assertTrue(activity.isFinishing());
        PrtMainActivity restarted = Robolectric.buildActivity(PrtMainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Screens.settle(restarted);
        assertEquals("fr", restarted.getResources().getConfiguration().locale.getLanguage());
        assertTrue(Screens.mainContent(restarted) instanceof PrtOptionsFragment);
        ListView sections = restarted.findViewById(R.id.sections);
        assertEquals("AFFICHAGE ET JEU", ((TextView) sections.getChildAt(1)).getText().toString());
    }
}
