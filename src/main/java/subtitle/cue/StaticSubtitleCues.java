package subtitle.cue;

import f1.b_2;
import f1.e_2;

import java.util.Collections;
import java.util.List;

import p1.a_2;
import p1.s_2;

/**
 * Represents a set of subtitle cues.
 */
final class StaticSubtitleCues implements e_2 {

  /**
   * The cues. Can include {@code null}.
   */
  private final b_2[] cues;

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
  public StaticSubtitleCues(b_2[] cues, long[] eventTimesUs) {
    // The array is stored without copying, so changes made to it later by the caller show through
    // here.
    this.cues = cues;
    this.eventTimesUs = eventTimesUs;
  }

  @Override
  public int d() {
    return eventTimesUs.length;
  }

  @Override
  public long b(int index) {
    // Valid indices run from 0 to eventTimesUs.length - 1.
    a_2.a(index >= 0);
    a_2.a(index < eventTimesUs.length);
    return eventTimesUs[index];
  }

  @Override
  public int a(long timeUs) {
    int index = s_2.b(eventTimesUs, timeUs, false, false);
    // An index past the last event time is reported as -1.
    return index < eventTimesUs.length ? index : -1;
  }

  @Override
  public List<b_2> c(long timeUs) {
    int index = s_2.c(eventTimesUs, timeUs, true, false);
    // Index -1 or a null cue at that index both give an empty list.
    if (index != -1 && cues[index] != null) {
      return Collections.singletonList(cues[index]);
    } else {
      return Collections.emptyList();
    }
  }

}
