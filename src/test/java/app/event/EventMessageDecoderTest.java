/*
 * Builds emsg box bodies by hand and checks that EventMessageDecoder reads their fields, turning
 * the duration into milliseconds by the timescale and taking the message only up to the buffer's
 * limit. MetadataRendererTest reuses emsg to build its sample.
 */
package app.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventMessageDecoderTest {

    /** An emsg box body: scheme, value, timescale, presentation delta, duration, id, message. */
    public static byte[] emsg(int timescale, int duration, int id, byte[] message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Scheme and value are null-terminated strings; writeBytes writes one byte per char.
        out.writeBytes("urn:test\0v\0");
        out.writeInt(timescale);
        // The presentation time delta is always 0 here.
        out.writeInt(0);
        out.writeInt(duration);
        out.writeInt(id);
        out.write(message);
        return bytes.toByteArray();
    }

    private static EventMessage decode(byte[] emsg) {
        MetadataInputBuffer buffer = new MetadataInputBuffer();
        // The backing array is longer than the message.
        buffer.ensureSpaceForWrite(emsg.length + 4);
        buffer.data.put(emsg);
        // flip sets the limit to the bytes written, so the 4 spare bytes past it must not end up
        // in the message data.
        buffer.flip();
        return (EventMessage) new EventMessageDecoder().decode(buffer).get(0);
    }

    @Test
    public void decodesAnEmsgMessageUpToTheBufferLimit() throws IOException {
        EventMessage message = decode(emsg(90000, 45000, 7, new byte[] {1, 2, 3}));
        assertEquals("urn:test", message.schemeIdUri);
        assertEquals("v", message.value);
        // 45000 ticks at a timescale of 90000 is half a second: 45000 * 1000 / 90000 = 500 ms.
        assertEquals(500, message.durationMs);
        assertEquals(7, message.id);
        assertArrayEquals(new byte[] {1, 2, 3}, message.messageData);

        // A timescale of 0 gives no duration, which the decoder is expected to report as
        // C.TIME_UNSET.
        assertEquals(C.TIME_UNSET, decode(emsg(0, 45000, 8, new byte[0])).durationMs);
    }

}
