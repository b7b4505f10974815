/*
 * Checks that each cue shows from its event time until the next event time: the null entry at 200
 * leaves nothing showing, and the last cue, at 300, stays on with no end. getNextEventTimeIndex
 * gives the first event strictly after the given time, or -1 past the last; for example, 200 gives
 * index 2, the event at 300.
 */
package subtitle.cue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticSubtitleCuesTest {

    @Test
    public void givesEachCueFromItsEventTimeToTheNext() {
        Cue first = new Cue.Builder().setText("first").build();
        Cue second = new Cue.Builder().setText("second").build();
        StaticSubtitleCues subtitle =
                new StaticSubtitleCues(new Cue[] {first, null, second}, new long[] {100, 200, 300});

        // At 99, before the first event time, no cue is showing.
        assertTrue(subtitle.getCues(99).isEmpty());
        assertEquals(Collections.singletonList(first), subtitle.getCues(100));
        assertEquals(Collections.singletonList(first), subtitle.getCues(199));
        assertTrue(subtitle.getCues(250).isEmpty());
        assertEquals(Collections.singletonList(second), subtitle.getCues(1000));
        assertEquals(0, subtitle.getNextEventTimeIndex(0));
        assertEquals(2, subtitle.getNextEventTimeIndex(200));
        assertEquals(-1, subtitle.getNextEventTimeIndex(300));
    }

}
