/*
 * Drives a MetadataRenderer by hand with a fake SampleStream that yields a format, then one emsg
 * sample at 1000 µs, then nothing. It checks that the decoded metadata reaches the output only
 * once the playback position reaches the sample's time. Output goes through the main Looper, which
 * Robolectric's shadow runs with idle.
 */
package app.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.event.EventMessageDecoderTest;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetadataRendererTest {

    @Test
    public void handsDecodedMetadataToItsOutputAtItsTime() throws Exception {
        Format format = new Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_EMSG).build();
        byte[] emsg = EventMessageDecoderTest.emsg(1000, 500, 7, new byte[] {1});
        // readData's reply depends only on its call count, so the renderer sees the format first,
        // then the buffer, and after that no more data.
        SampleStream stream = new SampleStream() {
            private int reads;

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void maybeThrowError() {
            }

            @Override
            public int readData(FormatHolder formatHolder,
                    DecoderInputBuffer buffer, int readFlags) {
                switch (reads++) {
                    case 0:
                        formatHolder.format = format;
                        return C.RESULT_FORMAT_READ;
                    case 1:
                        buffer.ensureSpaceForWrite(emsg.length);
                        buffer.data.put(emsg);
                        // The sample's time, which the second render below reaches.
                        buffer.timeUs = 1000;
                        return C.RESULT_BUFFER_READ;
                    default:
                        return C.RESULT_NOTHING_READ;
                }
            }

            @Override
            public int skipData(long positionUs) {
                return 0;
            }
        };
        List<Metadata> received = new ArrayList<>();
        // received::add is the output. It is called on the main Looper, so that Looper must be
        // idled before each check.
        MetadataRenderer renderer = new MetadataRenderer(received::add, Looper.getMainLooper());
        renderer.init(0, PlayerId.UNSET);
        renderer.enable(RendererConfiguration.DEFAULT, new Format[] {format}, stream, 0, false, true, 0, 0);

        // At position 0 the renderer can read the format and the sample, but the sample's time of
        // 1000 lies ahead, so the assertion expects nothing output yet.
        renderer.render(0, 0);
        renderer.render(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());

        // At position 1000 the sample is due, so exactly one Metadata arrives, holding the
        // EventMessage with id 7 built above.
        renderer.render(1000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(7, ((EventMessage) received.get(0).get(0)).id);
    }

}
