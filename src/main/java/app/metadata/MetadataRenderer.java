/*
 * Reads metadata samples from the player's stream, decodes them with a MetadataDecoder and hands
 * each result to a MetadataOutput once playback reaches its timestamp. Each render call reads at
 * most one sample and releases at most one decoded item. Decoded items wait in a five-slot ring
 * buffer made of pendingMetadata and pendingTimesUs. Delivery goes through a Handler on the given
 * looper, or straight to the output when no looper is given. The decoder is created when a stream
 * starts and dropped on disable, and position resets and disabling both clear the queue.
 */
package app.metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

import java.util.Arrays;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.util.Assertions;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

    /**
     * A listener of metadata.
     */
    public interface MetadataOutput {

        /**
         * Called when there is metadata associated with the current playback time.
         *
         * @param metadata The metadata.
         */
        void onMetadata(Metadata metadata);

    }

    private static final int MSG_INVOKE_RENDERER = 0;
    /**
     * Capacity of the ring buffer; reading pauses while it is full, so at most five decoded items
     * wait for their time.
     */
    private static final int MAX_PENDING_METADATA_COUNT = 5;

    private final MetadataOutput output;
    private final Handler handler;
    private final MetadataDecoderFactory decoderFactory;
    private final FormatHolder formatHolder;
    private final MetadataInputBuffer inputBuffer;
    private final Metadata[] pendingMetadata;
    private final long[] pendingTimesUs;

    /**
     * Slot of the oldest pending item; pendingMetadataCount says how many items follow it,
     * wrapping modulo the capacity.
     */
    private int pendingMetadataIndex;
    private int pendingMetadataCount;
    private MetadataDecoder decoder;
    private boolean inputStreamEnded;

    /**
     * @param output       The output.
     * @param outputLooper The looper on whose thread the output is called, or null to call the
     *                     output directly.
     */
    public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
        this(output, outputLooper, MetadataDecoderFactory.DEFAULT);
    }

    /**
     * @param output            The output.
     * @param outputLooper      The looper on whose thread the output is called, or null to call
     *                          the output directly.
     * @param decoderFactory A factory from which to obtain {@link MetadataDecoder} instances.
     */
    public MetadataRenderer(MetadataOutput output, Looper outputLooper,
                            MetadataDecoderFactory decoderFactory) {
        super(4);
        this.output = Assertions.checkNotNull(output);
        // Without a looper, handler stays null and invokeRenderer calls the output on the
        // rendering thread.
        handler = outputLooper == null ? null : new Handler(outputLooper, this);
        this.decoderFactory = Assertions.checkNotNull(decoderFactory);
        formatHolder = new FormatHolder();
        inputBuffer = new MetadataInputBuffer();
        pendingMetadata = new Metadata[MAX_PENDING_METADATA_COUNT];
        pendingTimesUs = new long[MAX_PENDING_METADATA_COUNT];
    }

    @Override
    protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) throws ExoPlaybackException {
        // Only the first format picks the decoder, so onStreamChanged must run before render
        // decodes anything.
        decoder = decoderFactory.createDecoder(formats[0]);
    }

    @Override
    protected void onDisabled() {
        flushPendingMetadata();
        decoder = null;
    }

    @Override
    protected void onPositionReset(long positionUs, boolean joining) {
        // A reset discards queued items whose times no longer apply, and lets reading resume after
        // an earlier end of stream.
        flushPendingMetadata();
        inputStreamEnded = false;
    }

    @Override
    public String getName() {
        return "MetadataRenderer";
    }

    @Override
    public int supportsFormat(Format format) {
        if (decoderFactory.supportsFormat(format)) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isEnded() {
        return inputStreamEnded;
    }

    @Override
    public boolean isReady() {
        // Always reports ready, so this renderer never holds back playback.
        return true;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        // Reads only while the stream has not ended and a slot is free; a full queue leaves the
        // sample in the stream until an item is released.
        if (!inputStreamEnded && pendingMetadataCount < MAX_PENDING_METADATA_COUNT) {
            inputBuffer.clear();
            int result = readSource(
                    formatHolder, inputBuffer, 0);
            if (result == C.RESULT_BUFFER_READ) {
                if (inputBuffer.isEndOfStream()) {
                    inputStreamEnded = true;
                } else if (!inputBuffer.isDecodeOnly()) {
                    inputBuffer.subsampleOffsetUs = formatHolder.format.subsampleOffsetUs;
                    // Flipping sets the limit to the written length and the position to 0, which
                    // the decoder relies on to find where the payload ends.
                    inputBuffer.flip();
                    // New items go after the last pending one; for example, index 3 with 4 pending
                    // writes to slot (3 + 4) % 5 = 2.
                    int index =
                            (pendingMetadataIndex + pendingMetadataCount) % MAX_PENDING_METADATA_COUNT;
                    Metadata metadata;
                    try {
                        metadata = decoder.decode(inputBuffer);
                    } catch (DecoderException e) {
                        // Propagated unchanged although render() does not declare it.
                        throw sneakyThrow(e);
                    }
                    pendingMetadata[index] = metadata;
                    pendingTimesUs[index] = inputBuffer.timeUs;
                    pendingMetadataCount++;
                }
            }
        }

        if (pendingMetadataCount > 0) {
            long presentationTimeUs = pendingTimesUs[pendingMetadataIndex];
            // Only the oldest item is checked. It is released once playback reaches its time, and
            // later items wait for following render calls.
            if (presentationTimeUs <= positionUs) {
                invokeRenderer(pendingMetadata[pendingMetadataIndex]);
                pendingMetadata[pendingMetadataIndex] = null;
                pendingMetadataIndex = (pendingMetadataIndex + 1) % MAX_PENDING_METADATA_COUNT;
                pendingMetadataCount--;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVOKE_RENDERER:
                invokeRendererInternal((Metadata) msg.obj);
                return true;
        }
        throw new IllegalStateException();
    }

    private void flushPendingMetadata() {
        // Resets the ring buffer to empty; the stored times stay and are overwritten by the next
        // writes.
        Arrays.fill(pendingMetadata, null);
        pendingMetadataIndex = 0;
        pendingMetadataCount = 0;
    }

    private void invokeRenderer(Metadata metadata) {
        if (handler != null) {
            handler.obtainMessage(MSG_INVOKE_RENDERER, metadata).sendToTarget();
        } else {
            invokeRendererInternal(metadata);
        }
    }

    private void invokeRendererInternal(Metadata metadata) {
        output.onMetadata(metadata);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
