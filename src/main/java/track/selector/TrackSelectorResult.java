package track.selector;

import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.Util;

/**
 * The result of a {@link TrackSelector} operation.
 */
public final class TrackSelectorResult {

  /**
   * The track groups the selection was made from.
   */
  public final TrackGroupArray groups;
  /**
   * A {@link TrackSelectionArray} containing the selection for each renderer.
   */
  public final TrackSelectionArray selections;
  /**
   * Whatever data the {@link TrackSelector} chose to include of type {@code Object}.
   */
  public final Object info;
  /**
   * A {@link RendererConfiguration} for each renderer.
   */
  public final RendererConfiguration[] rendererConfigurations;

  /**
   * @param groups        See {@link #groups}.
   * @param selections    See {@link #selections}.
   * @param info          See {@link #info}.
   * @param rendererConfigurations See {@link #rendererConfigurations}.
   */
  public TrackSelectorResult(
      TrackGroupArray groups,
      TrackSelectionArray selections,
      Object info,
      RendererConfiguration[] rendererConfigurations) {
    this.groups = groups;
    this.selections = selections;
    this.info = info;
    this.rendererConfigurations = rendererConfigurations;
  }

  /**
   * Returns whether this result is equivalent to {@code other} for the renderer at the given index.
   * Results are equivalent if they have equivalent selections and configurations.
   *
   * @param other The other {@link TrackSelectorResult}.
   * @param index The renderer index.
   * @return Whether the results are equivalent for the renderer at the given index.
   */
  public boolean isEquivalentForRenderer(TrackSelectorResult other, int index) {
    // A null result is never equivalent.
    if (other == null) {
      return false;
    }
    // Only the selection and configuration are compared. The groups and info fields play no part.
    return Util.areEqual(selections.get(index), other.selections.get(index))
        && Util.areEqual(rendererConfigurations[index], other.rendererConfigurations[index]);
  }

  /**
   * Returns whether this result is equivalent to {@code other}. Results are equivalent if they
   * have equivalent selections and configurations for all renderers.
   *
   * @param other The other {@link TrackSelectorResult}.
   * @return Whether the results are equivalent.
   */
  public boolean isEquivalentTo(TrackSelectorResult other) {
    if (other == null) {
      return false;
    }
    // Iterates over this result's renderer count only.
    for (int i = 0; i < selections.length; i++) {
      if (!isEquivalentForRenderer(other, i)) {
        return false;
      }
    }
    return true;
  }

}
