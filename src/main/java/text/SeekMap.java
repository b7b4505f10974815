package text;

import java.util.List;

/**
 * Maps times to the chunks of a stream and their seek points.
 */
public interface SeekMap {

    /**
     * Returns the index of the chunk to seek to for a time, or -1 if there is none.
     */
    int getIndexForTimeUs(long timeUs);

    /**
     * Returns the start time of the chunk at an index.
     */
    long getTimeUsForIndex(int index);

    /**
     * Returns the seek points to play a time from.
     */
    List<SeekPoint> getSeekPointsForTimeUs(long timeUs);

    int getChunkCount();

}
