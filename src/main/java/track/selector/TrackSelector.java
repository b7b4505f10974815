package track.selector;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Selects the tracks to be consumed by each of the player's renderers.
 */
public abstract class TrackSelector {

  /**
   * Holds one listener. Setting another replaces it, and no null check is made.
   */
  private TrackSelectorListener listener;

  /**
   * Declares no callbacks.
   */
  public interface TrackSelectorListener {
  }

  public final void setListener(TrackSelectorListener listener) {
    this.listener = listener;
  }

  /**
   * Passes the selector specific information of a selection result back to the selector.
   *
   * @param info The selector specific information associated with the selections.
   */
  public abstract void setInfo(Object info);

  /**
   * Given the renderers' capabilities and a {@link TrackGroupArray}, selects a
   * {@link TrackSelection} for each renderer.
   *
   * @param renderers The capabilities of the renderers for which tracks are being selected.
   * @param trackGroups The available track groups.
   * @return A {@link TrackSelectorResult} describing the track selections.
   * @throws ExoPlaybackException If an error occurs while selecting the tracks.
   */
  public abstract TrackSelectorResult selectTracks(RendererCapabilities[] renderers,
                                                   TrackGroupArray trackGroups) throws ExoPlaybackException;
}
