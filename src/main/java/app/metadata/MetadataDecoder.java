/*
 * Turns one filled MetadataInputBuffer into Metadata; MetadataRenderer calls it once per sample it
 * reads and decodes.
 */
package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

public interface MetadataDecoder {
    public Metadata decode(MetadataInputBuffer inputBuffer)
            throws DecoderException;
}
