package track.selector;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Arrays;
import java.util.Map;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Base class for {@link TrackSelector}s that first establish a mapping between {@link
 * TrackGroup}s and renderers, and then from that mapping create a {@link TrackSelection} for
 * each renderer.
 */
public abstract class MappingTrackSelector extends TrackSelector {

  /**
   * Per renderer index, the overrides keyed by the exact TrackGroupArray mapped to that renderer.
   * A key mapped to null means the renderer gets no selection.
   */
  private final SparseArray<Map<TrackGroupArray, TrackSelectionOverride>> overridesByRenderer;
  /**
   * Renderer indices whose selection is always dropped, whatever override exists.
   */
  private final SparseBooleanArray rendererDisabled;

  private MappedTrackInfo mappedTrackInfo;
  /**
   * Passed to applyTunneling as the audio session id, where zero turns tunneling off.
   */
  private int tunnelingAudioSessionId;

  public MappingTrackSelector() {
    overridesByRenderer = new SparseArray<>();
    rendererDisabled = new SparseBooleanArray();
    tunnelingAudioSessionId = 0;
  }

  /**
   * Returns the index of the renderer that best supports any track in the group, or
   * rendererCapabilities.length if no renderer gives a nonzero score. Only the lower two bits of
   * the support value are scored. The first renderer to reach the top score wins, because later
   * equal scores do not replace it.
   */
  private static int findBestRenderer(
      RendererCapabilities[] rendererCapabilities, TrackGroup group)
      throws ExoPlaybackException {
    int bestScore = 0;
    int bestRendererIndex = rendererCapabilities.length;
    for (int i = 0; i < rendererCapabilities.length; i++) {
      RendererCapabilities rendererCapability = rendererCapabilities[i];
      for (int j = 0; j < group.length; j++) {
        int score = rendererCapability.supportsFormat(group.getFormat(j)) & 0b011;
        if (score > bestScore) {
          bestRendererIndex = i;
          bestScore = score;
          // The highest possible masked score, so no later renderer can beat it.
          if (score == 0b011) {
            return bestRendererIndex;
          }
        }
      }
    }
    return bestRendererIndex;
  }

  private static int[] getFormatSupport(RendererCapabilities rendererCapabilities, TrackGroup group)
      throws ExoPlaybackException {
    int[] support = new int[group.length];
    for (int i = 0; i < group.length; i++) {
      support[i] = rendererCapabilities.supportsFormat(group.getFormat(i));
    }
    return support;
  }

  /**
   * Collects each renderer's support for adapting between tracks of different mime types.
   * selectTracks passes it to MappedTrackInfo.
   */
  private static int[] getMixedMimeTypeAdaptationSupports(RendererCapabilities[] rendererCapabilities)
      throws ExoPlaybackException {
    int[] mixedMimeTypeAdaptationSupports = new int[rendererCapabilities.length];
    for (int i = 0; i < rendererCapabilities.length; i++) {
      mixedMimeTypeAdaptationSupports[i] = rendererCapabilities[i].supportsMixedMimeTypeAdaptation();
    }
    return mixedMimeTypeAdaptationSupports;
  }

  /**
   * Gives a shared tunneling configuration to one audio and one video renderer. This happens only
   * when each is the sole renderer of its type whose selection is fully adaptive. A second
   * qualifying renderer of either type cancels tunneling for both.
   */
  private static void applyTunneling(
      RendererCapabilities[] rendererCapabilities,
      TrackGroupArray[] rendererTrackGroupArrays,
      int[][][] formatSupport,
      RendererConfiguration[] rendererConfigurations,
      TrackSelection[] trackSelections,
      int tunnelingAudioSessionId) {
    if (tunnelingAudioSessionId == 0) {
      return;
    }
    boolean enableTunneling = true;
    int tunnelingAudioRendererIndex = -1;
    int tunnelingVideoRendererIndex = -1;
    for (int i = 0; i < rendererCapabilities.length; i++) {
      int rendererType = rendererCapabilities[i].getTrackType();
      TrackSelection trackSelection = trackSelections[i];
      if ((rendererType == C.TRACK_TYPE_AUDIO || rendererType == C.TRACK_TYPE_VIDEO)
          && trackSelection != null) {
        if (allTracksAdaptive(formatSupport[i], rendererTrackGroupArrays[i], trackSelection)) {
          if (rendererType == C.TRACK_TYPE_AUDIO) {
            if (tunnelingAudioRendererIndex != -1) {
              enableTunneling = false;
              break;
            }
            tunnelingAudioRendererIndex = i;
          } else {
            if (tunnelingVideoRendererIndex != -1) {
              enableTunneling = false;
              break;
            }
            tunnelingVideoRendererIndex = i;
          }
        }
      }
    }
    // Both an audio and a video renderer must qualify.
    enableTunneling &= tunnelingAudioRendererIndex != -1 && tunnelingVideoRendererIndex != -1;
    if (enableTunneling) {
      // Both indices end up sharing one configuration instance.
      rendererConfigurations[tunnelingVideoRendererIndex] =
          rendererConfigurations[tunnelingAudioRendererIndex] =
              new RendererConfiguration(tunnelingAudioSessionId != 0);
    }
  }

  /**
   * Returns true only if every selected track has the 0x10 bit set in its support value. The
   * selection's group must be present in rendererTrackGroups, or indexOf finds no row to read.
   */
  private static boolean allTracksAdaptive(
      int[][] rendererFormatSupport, TrackGroupArray rendererTrackGroups, TrackSelection selection) {
    if (selection == null) {
      return false;
    }
    int trackGroupIndex = rendererTrackGroups.indexOf(selection.getTrackGroup());
    for (int i = 0; i < selection.length(); i++) {
      int trackFormatSupport = rendererFormatSupport[trackGroupIndex][selection.getIndexInTrackGroup(i)];
      if ((trackFormatSupport & RendererCapabilities.ADAPTIVE_SEAMLESS) != RendererCapabilities.ADAPTIVE_SEAMLESS) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final TrackSelectorResult selectTracks(
      RendererCapabilities[] rendererCapabilities,
      TrackGroupArray trackGroups)
      throws ExoPlaybackException {
    // Structures into which data will be written during the selection. The extra item at the end
    // of each array is to store data associated with track groups that cannot be associated with
    // a renderer.
    int[] currentRendererTrackGroupCount = new int[rendererCapabilities.length + 1];
    // Each row is sized for every group, because all groups could map to one renderer. The rows
    // are trimmed later. For example, 3 renderers and 5 groups give 4 rows of 5 slots, and a
    // renderer holding 2 groups is cut to 2.
    TrackGroup[][] rendererTrackGroups = new TrackGroup[rendererCapabilities.length + 1][];
    int[][][] rendererFormatSupports = new int[rendererCapabilities.length + 1][][];
    for (int i = 0; i < rendererTrackGroups.length; i++) {
      rendererTrackGroups[i] = new TrackGroup[trackGroups.length];
      rendererFormatSupports[i] = new int[trackGroups.length][];
    }

    // Determine the extent to which each renderer supports mixed mimeType adaptation.
    int[] mixedMimeTypeAdaptationSupports = getMixedMimeTypeAdaptationSupports(rendererCapabilities);

    // Associate each track group to a preferred renderer, and evaluate the support that the
    // renderer provides for each track in the group.
    for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
      TrackGroup group = trackGroups.get(groupIndex);
      int rendererIndex = findBestRenderer(rendererCapabilities, group);
      int rendererTrackGroupCount;
      int[] rendererFormatSupport;

      if (rendererIndex == rendererCapabilities.length) {
        // There is no renderer associated with the current track group.
        rendererTrackGroupCount = 1;
        rendererFormatSupport = new int[group.length];
      } else {
        rendererTrackGroupCount = 1;
        rendererFormatSupport = getFormatSupport(rendererCapabilities[rendererIndex], group);
      }

      // Groups are appended in source order, so each renderer's groups keep their relative order
      // from trackGroups.
      int trackGroupCount = currentRendererTrackGroupCount[rendererIndex];
      rendererTrackGroups[rendererIndex][trackGroupCount] = group;
      rendererFormatSupports[rendererIndex][trackGroupCount] = rendererFormatSupport;
      currentRendererTrackGroupCount[rendererIndex] += rendererTrackGroupCount;
    }

    // Create a track group array for each renderer, and trim each rendererFormatSupports entry
    // to the number of track groups actually associated with each renderer.
    TrackGroupArray[] rendererTrackGroupArrays = new TrackGroupArray[rendererCapabilities.length];
    int[] rendererTrackTypes = new int[rendererCapabilities.length];
    for (int i = 0; i < rendererCapabilities.length; i++) {
      int rendererTrackGroupCount = currentRendererTrackGroupCount[i];
      rendererTrackGroupArrays[i] = new TrackGroupArray(
          Arrays.copyOf(rendererTrackGroups[i], rendererTrackGroupCount));
      rendererFormatSupports[i] = Arrays.copyOf(rendererFormatSupports[i], rendererTrackGroupCount);
      rendererTrackTypes[i] = rendererCapabilities[i].getTrackType();
    }

    // Create a track group array for track groups not associated with a renderer.
    int unassociatedTrackGroupCount = currentRendererTrackGroupCount[rendererCapabilities.length];
    TrackGroupArray unassociatedTrackGroupArray = new TrackGroupArray(
        Arrays.copyOf(rendererTrackGroups[rendererCapabilities.length], unassociatedTrackGroupCount));

    // Invoke the abstract createTrackSelections method to get the remaining selection information.
    TrackSelection[] trackSelections = createTrackSelections(rendererCapabilities,
        rendererTrackGroupArrays, rendererFormatSupports);

    // Apply track disabling and overriding.
    for (int i = 0; i < rendererCapabilities.length; i++) {
      // Disabling takes precedence over any override for the same renderer.
      if (rendererDisabled.get(i)) {
        trackSelections[i] = null;
      } else {
        TrackGroupArray rendererTrackGroup = rendererTrackGroupArrays[i];
        // The override applies only when the renderer's mapped group array matches the stored key.
        if (hasOverrideFor(i, rendererTrackGroup)) {
          TrackSelectionOverride trackSelectionOverride =
              overridesByRenderer.get(i).get(rendererTrackGroup);
          trackSelections[i] =
              trackSelectionOverride == null
                  ? null
                  : trackSelectionOverride.createTrackSelection(rendererTrackGroup);
        }
      }
    }

    // Initialize the mapped track info.
    MappedTrackInfo mappedTrackInfo =
        new MappedTrackInfo(
            rendererTrackTypes,
            rendererTrackGroupArrays,
            mixedMimeTypeAdaptationSupports,
            rendererFormatSupports,
            unassociatedTrackGroupArray);

    // Create a configuration for each selected renderer and apply tunneling where possible.
    RendererConfiguration[] rendererConfigurations = new RendererConfiguration[rendererCapabilities.length];
    for (int i = 0; i < rendererCapabilities.length; i++) {
      // Runs after disabling and overrides, so a renderer with no final selection gets a null
      // configuration.
      rendererConfigurations[i] = trackSelections[i] != null ? RendererConfiguration.DEFAULT : null;
    }
    applyTunneling(rendererCapabilities, rendererTrackGroupArrays, rendererFormatSupports,
        rendererConfigurations, trackSelections, tunnelingAudioSessionId);

    return new TrackSelectorResult(
        trackGroups, new TrackSelectionArray(trackSelections), mappedTrackInfo, rendererConfigurations);
  }

  /**
   * Returns true even when the stored override is null, which means "select nothing".
   */
  public final boolean hasOverrideFor(int rendererIndex, TrackGroupArray groups) {
    Map<TrackGroupArray, TrackSelectionOverride> overrides = overridesByRenderer.get(rendererIndex);
    return overrides != null && overrides.containsKey(groups);
  }

  @Override
  public final void setInfo(Object info) {
    // Throws ClassCastException if info is not a MappedTrackInfo.
    mappedTrackInfo = (MappedTrackInfo) info;
  }

  /** Provides mapped track information for each renderer. */
  public static final class MappedTrackInfo {

    /**
     * The number of renderers to which tracks are mapped.
     */
    public final int rendererCount;
    private final int[] rendererTrackTypes;
    private final TrackGroupArray[] rendererTrackGroups;
    /**
     * Each renderer's support for adapting between tracks of different mime types.
     */
    private final int[] rendererMixedMimeTypeAdaptationSupports;
    private final int[][][] trackFormatSupport;
    private final TrackGroupArray unmappedTrackGroups;

    /* package */ MappedTrackInfo(
        int[] rendererTrackTypes,
        TrackGroupArray[] rendererTrackGroups,
        int[] rendererMixedMimeTypeAdaptationSupports,
        int[][][] trackFormatSupport,
        TrackGroupArray unmappedTrackGroups) {
      // Arrays are stored as passed, without copying.
      this.rendererTrackTypes = rendererTrackTypes;
      this.rendererTrackGroups = rendererTrackGroups;
      this.trackFormatSupport = trackFormatSupport;
      this.rendererMixedMimeTypeAdaptationSupports = rendererMixedMimeTypeAdaptationSupports;
      this.unmappedTrackGroups = unmappedTrackGroups;
      // Equals the number of renderers, because the unmapped groups are kept separately.
      rendererCount = rendererTrackGroups.length;
    }
  }

  /**
   * Specifies an override for a {@link TrackSelection} from a {@link TrackGroupArray}.
   */
  public static final class TrackSelectionOverride {
    public int groupIndex;
    public int[] trackIndices;
    public TrackSelection.TrackSelectionFactory factory;

    /**
     * Requires factory to be set and groupIndex to be within groups.
     */
    public TrackSelection createTrackSelection(TrackGroupArray groups) {
      return factory.createTrackSelection(groups.get(groupIndex), trackIndices);
    }
  }

  // Methods to be implemented by subclasses.

  /**
   * Given mapped track information, returns a {@link TrackSelection} for each renderer.
   *
   * @param rendererCapabilities The {@link RendererCapabilities} for each renderer.
   * @param rendererTrackGroups The {@link TrackGroup}s mapped to each renderer.
   * @param rendererFormatSupport The format support for each mapped track, indexed by
   *     renderer index, track group index and track index (in that order).
   * @return A {@link TrackSelection} for each renderer. A null selection at a given index
   *     results in no selection for that renderer.
   * @throws ExoPlaybackException If an error occurs selecting the tracks.
   */
  protected abstract TrackSelection[] createTrackSelections(
      RendererCapabilities[] rendererCapabilities,
      TrackGroupArray[] rendererTrackGroups,
      int[][][] rendererFormatSupport)
      throws ExoPlaybackException;
}
