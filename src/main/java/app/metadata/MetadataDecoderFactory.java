package app.metadata;

import app.event.EventMessageDecoder;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

/**
 * Picks the {@link MetadataDecoder} for a format.
 */
public interface MetadataDecoderFactory {

    /**
     * Whether a decoder can be made for the format.
     */
    boolean supportsFormat(Format format);

    /**
     * Makes a decoder for a format that {@link #supportsFormat(Format)} accepts.
     */
    MetadataDecoder createDecoder(Format format);

    /**
     * Decodes emsg messages with {@link EventMessageDecoder}.
     */
    MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory() {

        @Override
        public boolean supportsFormat(Format format) {
            return MimeTypes.APPLICATION_EMSG.equals(format.sampleMimeType);
        }

        @Override
        public MetadataDecoder createDecoder(Format format) {
            return new EventMessageDecoder();
        }
    };

}
