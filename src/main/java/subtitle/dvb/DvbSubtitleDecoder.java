/*
 * Decodes DVB subtitle samples by passing each buffer to a DvbParser. The parser is built from the
 * first initialization entry, whose first four bytes hold the composition and ancillary page ids
 * as two unsigned 16-bit values.
 */
package subtitle.dvb;

import java.util.List;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    private final DvbParser parser;

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        ParsableByteArray pageIds = new ParsableByteArray(initializationData.get(0));
        int compositionPageId = pageIds.readUnsignedShort();
        int ancillaryPageId = pageIds.readUnsignedShort();
        parser = new DvbParser(compositionPageId, ancillaryPageId);
    }

    @Override
    protected DvbSubtitle decode(byte[] data, int size, boolean reset) {
        // A reset clears the parser's carried state before the new data is parsed.
        if (reset) {
            parser.reset();
        }
        return new DvbSubtitle(parser.decode(data, size));
    }

    @Override
    public void release() {
        super.release();
        parser.release();
    }
}
