/*
 * Checks SingleChunkSeekMap's lookups: any time from zero upward maps to index 0 and returns the
 * seek-point list that was passed in, the same object; a negative time gives index -1 and an empty
 * list.
 */
package media.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import text.SeekPoint;

public class SingleChunkSeekMapTest {

    @Test
    public void mapsEveryTimeFromZeroToItsOneChunk() {
        List<SeekPoint> seekPoints = Arrays.asList(new SeekPoint(), new SeekPoint());
        SingleChunkSeekMap seekMap = new SingleChunkSeekMap(seekPoints);

        assertSame(seekPoints, seekMap.getSeekPointsForTimeUs(5_000_000L));
        assertTrue(seekMap.getSeekPointsForTimeUs(-1L).isEmpty());
        assertEquals(-1, seekMap.getIndexForTimeUs(-1L));
        assertEquals(0, seekMap.getIndexForTimeUs(0L));
        assertEquals(0, seekMap.getIndexForTimeUs(2_500_000L));
        // Index 0 is the only index the lookups above return, and index 1 is rejected.
        assertThrows(IllegalArgumentException.class, () -> seekMap.getTimeUsForIndex(1));
    }

}
