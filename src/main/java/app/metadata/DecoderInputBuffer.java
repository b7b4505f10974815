package app.metadata;

import decoder.InputBuffer;

public final class DecoderInputBuffer extends InputBuffer {

    /**
     * Copied by the renderer from the current format just before each decode.
     */
    public long subsampleOffsetUs;

    public DecoderInputBuffer() {
        super(1);
    }
}
