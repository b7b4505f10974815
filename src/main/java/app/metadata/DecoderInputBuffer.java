package app.metadata;

public final class DecoderInputBuffer extends com.google.android.exoplayer2.decoder.DecoderInputBuffer {

    /**
     * Copied by the renderer from the current format just before each decode.
     */
    public long subsampleOffsetUs;

    public DecoderInputBuffer() {
        super(1);
    }
}
