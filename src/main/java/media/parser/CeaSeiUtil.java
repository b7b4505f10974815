/*
 * Walks the SEI messages in a buffer and sends each caption payload to every track output as one
 * sample at the given presentation time. Each message starts with a type and a size, each a run of
 * bytes summed until a byte other than 0xFF. Messages failing the fixed type, size and identifier
 * check are skipped by their size.
 */
package media.parser;

import android.util.Log;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.extractor.TrackOutput;

public final class CeaSeiUtil {

    public static void consumeSeiMessages(long presentationTimeUs, ParsableByteArray seiBytes, TrackOutput[] outputs) {
        // A header needs at least two bytes, so one trailing byte ends the loop unread.
        while (seiBytes.bytesLeft() > 1) {
            int payloadType = readNon255TerminatedValue(seiBytes);
            int payloadSize = readNon255TerminatedValue(seiBytes);
            // A truncated header or a size past the end drops the rest of the buffer by moving to
            // its limit.
            if (payloadSize == -1 || payloadSize > seiBytes.bytesLeft()) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                seiBytes.setPosition(seiBytes.limit());
                return;
            }
            if (isCeaCaptionPayload(payloadType, payloadSize, seiBytes)) {
                // Ignore country_code (1) + provider_code (2) + user_identifier (4)
                // + user_data_type_code (1).
                seiBytes.skipBytes(8);
                // Ignore first three bits: reserved (1) + process_cc_data_flag (1) + zero_bit (1).
                int ccCount = (seiBytes.readUnsignedByte() & 0x1F);
                // Ignore em_data ...

                seiBytes.skipBytes(1);
                int ccDataSize = 3 * ccCount;
                int currentPos = seiBytes.getPosition();
                for (TrackOutput output : outputs) {
                    // ... process all CC data.
                    seiBytes.setPosition(currentPos);
                    output.sampleData(seiBytes, ccDataSize);
                    output.sampleMetadata(presentationTimeUs, 1, ccDataSize, 0, null);
                }
                // 10 bytes were read from the SEI NAL before the CC data
                payloadSize -= ccDataSize + 10;
                seiBytes.skipBytes(payloadSize);
            } else {
                seiBytes.skipBytes(payloadSize);
            }
        }
    }

    private static boolean isCeaCaptionPayload(int payloadType, int payloadSize, ParsableByteArray seiBuffer) {
        boolean isCeaPayload = false;
        if (payloadType == 0x04 && payloadSize >= 8) {
            int position = seiBuffer.getPosition();
            int countryCode = seiBuffer.readUnsignedByte();
            int providerCode = seiBuffer.readUnsignedShort();
            int userIdentifier = seiBuffer.readInt();
            int userDataTypeCode = seiBuffer.readUnsignedByte();
            // The position is restored so reading or skipping starts again at the payload start.
            seiBuffer.setPosition(position);
            isCeaPayload = countryCode == 0xB5 && providerCode == 0x31 && userIdentifier == 0x47413934 && userDataTypeCode == 0x3;
        }
        return isCeaPayload;
    }

    private static int readNon255TerminatedValue(ParsableByteArray seiBuffer) {
        int value = 0;
        int b;
        do {
            if (seiBuffer.bytesLeft() == 0) {
                return -1;
            }
            b = seiBuffer.readUnsignedByte();
            // Bytes 0xFF, 0xFF, 0x05 sum to 255 + 255 + 5 = 515.
            value += b;
        } while (b == 0xFF); // 0xFF means the value continues in the next byte.
        return value;
    }
}
