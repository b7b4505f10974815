package track.selector;

import java.util.Arrays;

/**
 * Contains an array of {@link TrackSelection}s. Track selections may be null.
 */
public final class TrackSelectionArray {

  /**
   * The number of selections in the array. May be zero.
   */
  public final int length;

  /**
   * Holds the caller's array as passed to the constructor. A varargs array supplied directly is
   * shared, not copied.
   */
  private final TrackSelection[] trackSelections;

  private int cachedHashCode;

  public TrackSelectionArray(TrackSelection... trackSelections) {
    this.trackSelections = trackSelections;
    this.length = trackSelections.length;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackSelectionArray other = (TrackSelectionArray) obj;
    return Arrays.equals(trackSelections, other.trackSelections);
  }

  @Override
  public int hashCode() {
    // Zero marks "not computed yet". A hash that itself comes out as zero is recomputed on each
    // call.
    if (cachedHashCode == 0) {
      int result = 17;
      // Uses the same array contents as equals, so equal arrays hash equally.
      result = 31 * result + Arrays.hashCode(trackSelections);
      cachedHashCode = result;
    }
    return cachedHashCode;
  }

  /**
   * Returns the selection at a specified index. The selection may be null.
   *
   * @param index The index of the selection.
   * @return The selection, or null.
   */
  public TrackSelection get(int index) {
    return trackSelections[index];
  }

  /**
   * Returns a copy of the selections in the array. The selections may be null.
   */
  public TrackSelection[] getAll() {
    // Shallow copy: the array can be changed freely, but its selections are the same objects.
    return trackSelections.clone();
  }

}
