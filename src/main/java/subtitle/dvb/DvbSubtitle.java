/*
 * Presents a fixed list of cues as a Subtitle with a single event at time zero: before zero
 * nothing shows, and from zero on the cues show.
 */
package subtitle.dvb;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.util.Assertions;

/**
 * The cues of one DVB display set, shown from time zero on.
 */
final class DvbSubtitle implements Subtitle {

    private final List<Cue> cues;

    public DvbSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // The only event is at time 0, so any negative time points to index 0 and any later time
        // has no next event (C.INDEX_UNSET).
        return timeUs < 0 ? 0 : C.INDEX_UNSET;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // Times from 0 on all return the same list, whatever the time.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

}
