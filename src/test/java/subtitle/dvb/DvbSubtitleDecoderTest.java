/*
 * Decodes one DVB display set for composition page 1 and ancillary page 2, and checks that the
 * page comes back as a single 40 x 10 bitmap cue from time zero and as nothing before it. Later
 * decodes of empty input keep returning the page until a call passes true as the third argument.
 * The decoder is released in finally, even when an assertion fails.
 */
package subtitle.dvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DvbSubtitleDecoderTest {

    /** Composition page 1, ancillary page 2. */
    private static final byte[] PAGE_IDS = {0, 1, 0, 2};

    /**
     * A page composition segment (mode change) placing region 0 at (20, 50), and the region's
     * composition: 40 x 10 pixels, filled, 4-bit depth.
     */
    private static final byte[] DISPLAY_SET = {
            0x0F, 0x10, 0, 1, 0, 8, 5, 0x08, 0, 0, 0, 20, 0, 50,
            0x0F, 0x11, 0, 1, 0, 10, 0, 0x08, 0, 40, 0, 10, 0x28, 0, 0, 0x10};

    @Test
    public void givesTheRegionsOfAPageAsCuesFromTimeZero() {
        // A single page-id entry, so that only this composition and ancillary pair is decoded.
        DvbSubtitleDecoder decoder = new DvbSubtitleDecoder(Collections.singletonList(PAGE_IDS));
        try {
            DvbSubtitle subtitle = decoder.decode(DISPLAY_SET, DISPLAY_SET.length, false);
            assertTrue(subtitle.getCues(-1).isEmpty());
            List<Cue> cues = subtitle.getCues(0);
            assertEquals(1, cues.size());
            assertEquals(40, cues.get(0).bitmap.getWidth());
            assertEquals(10, cues.get(0).bitmap.getHeight());

            // The page stays until a reset.
            assertEquals(1, decoder.decode(new byte[0], 0, false).getCues(0).size());
            // True as the third argument drops the stored page, so the next subtitle has no cues.
            assertTrue(decoder.decode(new byte[0], 0, true).getCues(0).isEmpty());
        } finally {
            decoder.release();
        }
    }

}
