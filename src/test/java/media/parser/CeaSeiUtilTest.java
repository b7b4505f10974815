/*
 * Checks that consumeSeiMessages copies the caption bytes of an SEI user-data payload into every
 * TrackOutput it is given and consumes the whole SEI buffer. CaptionOutput records what reaches
 * each output: the sample bytes appended across calls, plus the time, flags and size of the last
 * sampleMetadata call.
 */
package media.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CeaSeiUtilTest {

    /** Keeps the sample bytes and the time, size and flags of the last sample. */
    private static final class CaptionOutput implements TrackOutput {
        /**
         * Accumulates across every sampleData call, whereas the three fields below are overwritten
         * by each metadata call.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long timeUs;
        int flags;
        int size;

        @Override
        public void format(Format format) {
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) {
            // The test fails here if the util writes through the DataReader overload instead of
            // the ParsableByteArray one.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
            byte[] sample = new byte[length];
            // Reads exactly length bytes and moves data's position forward by that many.
            data.readBytes(sample, 0, length);
            bytes.write(sample, 0, length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            this.timeUs = timeUs;
            this.flags = flags;
            this.size = size;
        }
    }

    @Test
    public void givesEachOutputTheCaptionDataOfAnSeiMessage() {
        byte[] sei = {
                // A user data payload of 17 bytes: ATSC A/53 header, two CC entries, a marker.
                4, 17, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x42, (byte) 0xFF,
                (byte) 0xFC, 0x14, 0x20, (byte) 0xFC, 0x41, 0x42, (byte) 0xFF,
                // Another payload type, skipped.
                5, 2, 9, 9};
        ParsableByteArray seiBytes = new ParsableByteArray(sei);
        CaptionOutput first = new CaptionOutput();
        CaptionOutput second = new CaptionOutput();

        CeaSeiUtil.consumeSeiMessages(1000, seiBytes, new TrackOutput[] {first, second});

        // Only the six bytes of the two CC entries are expected; the header, the trailing marker
        // and the second payload are not forwarded.
        byte[] ccData = {(byte) 0xFC, 0x14, 0x20, (byte) 0xFC, 0x41, 0x42};
        for (CaptionOutput output : new CaptionOutput[] {first, second}) {
            assertArrayEquals(ccData, output.bytes.toByteArray());
            assertEquals(1000, output.timeUs);
            assertEquals(1, output.flags);
            assertEquals(6, output.size);
        }
        // No bytes left shows that the skipped payload of another type was read past as well.
        assertEquals(0, seiBytes.bytesLeft());
    }

}
