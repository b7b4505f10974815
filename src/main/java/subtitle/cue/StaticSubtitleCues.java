package subtitle.cue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * Represents a set of subtitle cues.
 */
final class StaticSubtitleCues implements Subtitle {

  /**
   * The cues. Can include {@code null}.
   */
  private final Cue[] cues;

  /**
   * The event times for the cues.
   */
  private final long[] eventTimesUs;
  
  /**
   * Creates an instance with the given cues and event times.
   *
   * @param cues The cues. Can include {@code null}.
   * @param eventTimesUs The event times for the cues.
   */
  public StaticSubtitleCues(Cue[] cues, long[] eventTimesUs) {
    // The array is stored without copying, so changes made to it later by the caller show through
    // here.
    this.cues = cues;
    this.eventTimesUs = eventTimesUs;
  }

  @Override
  public int getEventTimeCount() {
    return eventTimesUs.length;
  }

  @Override
  public long getEventTime(int index) {
    // Valid indices run from 0 to eventTimesUs.length - 1.
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < eventTimesUs.length);
    return eventTimesUs[index];
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index = Util.binarySearchCeil(eventTimesUs, timeUs, false, false);
    // An index past the last event time is reported as -1.
    return index < eventTimesUs.length ? index : C.INDEX_UNSET;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    int index = Util.binarySearchFloor(eventTimesUs, timeUs, true, false);
    // Index -1 or a null cue at that index both give an empty list.
    if (index != -1 && cues[index] != null) {
      return Collections.singletonList(cues[index]);
    } else {
      return Collections.emptyList();
    }
  }

}
