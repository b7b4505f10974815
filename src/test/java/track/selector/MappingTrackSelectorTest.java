/*
 * Checks that MappingTrackSelector hands each renderer only the track groups it supports; here the
 * one renderer is a metadata renderer, offered an H.264 video group and an EMSG group.
 * FirstTrackSelector is a minimal subclass: it records the per-renderer groups it is given and
 * picks track 0 of group 0 for each renderer. selectTracks does the mapping and calls
 * createTrackSelections; the test then checks the recorded groups, the selection, the renderer
 * configuration and the renderer count in the result.
 */
package track.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.metadata.MetadataRenderer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MappingTrackSelectorTest {

    /** Selects the first track of the first group mapped to each renderer. */
    private static final class FirstTrackSelector extends MappingTrackSelector {
        /**
         * Indexed by renderer and set on each createTrackSelections call, so the test can see what
         * the mapping produced.
         */
        TrackGroupArray[] mappedGroups;

        @Override
        protected TrackSelection[] createTrackSelections(RendererCapabilities[] rendererCapabilities,
                TrackGroupArray[] rendererTrackGroups, int[][][] rendererFormatSupport) {
            mappedGroups = rendererTrackGroups;
            TrackSelection[] selections = new TrackSelection[rendererTrackGroups.length];
            for (int i = 0; i < selections.length; i++) {
                // Requires every renderer to have at least one mapped group; a renderer with none
                // would make get(0) throw.
                TrackGroup group = rendererTrackGroups[i].get(0);
                // A one-track selection that reports index 0 and the group's first format,
                // whatever index is asked for.
                selections[i] = new TrackSelection() {
                    public TrackGroup getTrackGroup() {
                        return group;
                    }

                    public int length() {
                        return 1;
                    }

                    public Format getFormat(int index) {
                        return group.getFormat(0);
                    }

                    public int getIndexInTrackGroup(int index) {
                        return 0;
                    }
                };
            }
            return selections;
        }
    }

    @Test
    public void mapsEachTrackGroupToTheRendererThatSupportsIt() throws Exception {
        TrackGroup video = new TrackGroup(new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).build());
        TrackGroup emsg = new TrackGroup(new Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_EMSG).build());
        FirstTrackSelector selector = new FirstTrackSelector();

        // One renderer, with a no-op metadata output and null as its second argument.
        TrackSelectorResult result = selector.selectTracks(
                new RendererCapabilities[] {new MetadataRenderer(metadata -> { }, null)},
                new TrackGroupArray(video, emsg));

        // Only the EMSG group reaches renderer 0; the video group is left out of its mapping.
        assertEquals(new TrackGroupArray(emsg), selector.mappedGroups[0]);
        assertSame(emsg, result.selections.get(0).getTrackGroup());
        // A renderer with a selection is given the default configuration.
        assertSame(RendererConfiguration.DEFAULT, result.rendererConfigurations[0]);
        assertEquals(1, ((MappingTrackSelector.MappedTrackInfo) result.info).rendererCount);
    }

}
