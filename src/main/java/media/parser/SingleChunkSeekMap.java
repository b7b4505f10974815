/*
 * Seek map treating the whole media as one chunk at index 0 and time 0. Any non-negative time maps
 * to that chunk and to the seek points given at construction; a negative time gives -1 and an
 * empty list.
 */
package media.parser;

import java.util.Collections;
import java.util.List;

import text.SeekMap;
import text.SeekPoint;

import com.google.android.exoplayer2.util.Assertions;

final class SingleChunkSeekMap implements SeekMap {

    private final List<SeekPoint> seekPoints;

    public SingleChunkSeekMap(List<SeekPoint> seekPoints) {
        this.seekPoints = seekPoints;
    }

    @Override
    public int getIndexForTimeUs(long timeUs) {
        return timeUs >= 0L ? 0 : -1;
    }

    @Override
    public long getTimeUsForIndex(int index) {
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public List<SeekPoint> getSeekPointsForTimeUs(long timeUs) {
        return timeUs >= 0L ? seekPoints : Collections.emptyList();
    }

    @Override
    public int getChunkCount() {
        return 1;
    }
}
