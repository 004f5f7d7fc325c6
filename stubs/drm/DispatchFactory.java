// Stand-in: the app's renamed ExoPlayer ProgressiveMediaExtractor.Factory: real extractors.
package drm;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;

public class DispatchFactory implements ProgressiveMediaExtractor.Factory {
    private final ExtractorsFactory extractorsFactory;

    /** The int of the renamed original has no counterpart here. */
    public DispatchFactory(ExtractorsFactory extractorsFactory, int unused) {
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new BundledExtractorsAdapter(extractorsFactory);
    }
}
