package track.selector;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.source.TrackGroup;

/**
 * A track selection for a {@link TrackGroup}.
 */
public interface TrackSelection {

  /**
   * A factory for creating a {@link TrackSelection} for a given {@link TrackGroup}.
   */
  interface TrackSelectionFactory {
    /**
     * Creates a new selection for the given track group.
     *
     * @param group The {@link TrackGroup}.
     * @param tracks The indices of the selected tracks within the {@link TrackGroup}.
     * @return The created selection.
     */
    TrackSelection createTrackSelection(TrackGroup group, int... tracks);

  }

  /**
   * Returns the {@link TrackGroup} to which the selected tracks belong.
   */
  TrackGroup getTrackGroup();

  /**
   * Returns the number of tracks that are selected.
   */
  int length();

  /**
   * Returns the format of the individual track selection for a given index in the selection.
   */
  Format getFormat(int index);

  /**
   * Returns the index in the track group of the track at a given index in the selection.
   */
  int getIndexInTrackGroup(int index);

}
