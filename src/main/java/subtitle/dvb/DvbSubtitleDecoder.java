package subtitle.dvb;

import java.util.List;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    private final DvbParser decoder;

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        // The first initialization entry must start with two unsigned 16-bit ids: the composition
        // page, then the ancillary page.
        ParsableByteArray ancillaryData = new ParsableByteArray(initializationData.get(0));
        int compositionPageId = ancillaryData.readUnsignedShort();
        int ancillaryPageId = ancillaryData.readUnsignedShort();
        decoder = new DvbParser(compositionPageId, ancillaryPageId);
    }

    @Override
    protected DvbSubtitle decode(byte[] data, int size, boolean reset) {
        // The reset is applied before this buffer is decoded.
        if (reset) {
            decoder.reset();
        }
        return new DvbSubtitle(decoder.decode(data, size));
    }

    @Override
    public void release() {
        super.release();
        decoder.release();
    }
}
