/*
 * Decodes one emsg payload into a single EventMessage wrapped in Metadata. It reads the fields in
 * a fixed order from the start of the buffer's backing array up to its limit. MetadataRenderer
 * flips the buffer before decoding, so the limit marks the end of the payload.
 */
package app.event;

import app.metadata.MetadataDecoder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Parses data carried in an emsg message.
 */
public final class EventMessageDecoder implements MetadataDecoder {

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        ByteBuffer buffer = inputBuffer.data;
        byte[] data = buffer.array();
        int size = buffer.limit();
        ParsableByteArray emsgData =  new ParsableByteArray(data, size);
        // Get event message data fields.
        String schemeIdUri =  emsgData.readNullTerminatedString();
        String value =  emsgData.readNullTerminatedString();
        long timescale =  emsgData.readUnsignedInt();
        // Skips a four-byte field between timescale and duration that this decoder does not use.
        emsgData.skipBytes(4);
        long duration =  emsgData.readUnsignedInt();
        // Converts timescale units to milliseconds: for example, duration 180000 at timescale
        // 90000 gives 180000 * 1000 / 90000 = 2000 ms. A zero timescale yields TIME_UNSET instead
        // of a division by zero.
        long durationMs =  timescale == 0 ? C.TIME_UNSET : duration * C.MILLIS_PER_SECOND / timescale;
        long id =  emsgData.readUnsignedInt();
        // Create decoded metadata.
        int dataPos = emsgData.getPosition();
        // Everything after the id, up to the limit, is copied out as the message body, so the
        // result does not share the input array.
        byte[] messageData = Arrays.copyOfRange(data, dataPos, size);
        EventMessage eventMessage =
                new EventMessage(schemeIdUri, value, durationMs, id, messageData);
        return new Metadata(eventMessage);
    }

}
