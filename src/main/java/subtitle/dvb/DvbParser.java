package subtitle.dvb;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.text.dvb.DvbDecoder;

import java.util.Collections;
import java.util.List;

/**
 * Parses the DVB subtitle segments of one composition page and one ancillary page into cues. The
 * pages' state carries over from one call to the next until {@link #reset()}. ExoPlayer's public
 * {@link DvbDecoder} does the parsing.
 */
final class DvbParser {

    private final DvbDecoder decoder;

    public DvbParser(int compositionPageId, int ancillaryPageId) {
        // DvbDecoder reads both ids from initialization data laid out as DvbSubtitleDecoder's.
        byte[] pageIds = {
                (byte) (compositionPageId >> 8), (byte) compositionPageId,
                (byte) (ancillaryPageId >> 8), (byte) ancillaryPageId};
        decoder = new DvbDecoder(Collections.singletonList(pageIds));
    }

    /**
     * Drops the pages' state. A flushed DvbDecoder resets its parser before the next decode.
     */
    public void reset() {
        decoder.flush();
    }

    /**
     * Stops DvbDecoder's thread.
     */
    public void release() {
        decoder.release();
    }

    public List<Cue> decode(byte[] data, int size) {
        try {
            SubtitleInputBuffer inputBuffer = decoder.dequeueInputBuffer();
            inputBuffer.ensureSpaceForWrite(size);
            inputBuffer.data.put(data, 0, size);
            inputBuffer.flip();
            decoder.queueInputBuffer(inputBuffer);
            // DvbDecoder decodes on a thread of its own, and reports a failure here.
            SubtitleOutputBuffer outputBuffer;
            while ((outputBuffer = decoder.dequeueOutputBuffer()) == null) {
                Thread.sleep(1);
            }
            List<Cue> cues = outputBuffer.getCues(0);
            outputBuffer.release();
            return cues;
        } catch (SubtitleDecoderException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

}
