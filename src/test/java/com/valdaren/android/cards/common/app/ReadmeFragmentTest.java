/*
 * Checks the rules screen in an 800 by 480 landscape window. It opens the screen from the side
 * menu and checks the title and the seven section rows. It then picks the third section and reads
 * the HTML that the section's WebView was given.
 */
package com.valdaren.android.cards.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.president.app.PrtMainActivity;
import com.valdaren.android.cards.president.app.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules screen, read from R.xml.rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class ReadmeFragmentTest {

    @Test
    public void theRulesListTheirSectionsAndShowOnesText() {
        PrtMainActivity activity = Screens.launch().get();
        Screens.open(activity, R.id.rules);
        // getChildAt indexes only rows that are laid out, so the row checked must fit in this
        // window.
        ListView sections = activity.findViewById(R.id.sections);
        assertEquals("Rules of President", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(7, sections.getCount());
        assertEquals("TRICKS", ((TextView) sections.getChildAt(2)).getText().toString());

        Screens.pick(activity, R.id.sections, 2);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the HTML
        // handed to the view is read back and checked by substring.
        String html = shadowOf((WebView) Screens.sectionContent(activity)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h2>PLAYING A TRICK</h2><p>The first player lays a set"));
        assertTrue(html.contains("<li>The best card of the game ends the trick at once.</li>"));
    }
}
