// Stand-in: the app's renamed ExoPlayer ProgressiveMediaSource: builds a real one.
package sources;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import caching.CachedSource;
import drm.DispatchFactory;
import playback.MediaEntry;

public class ProgressiveSource {
    public final ProgressiveMediaSource source;

    public ProgressiveSource(MediaEntry entry, CachedSource.Factory dataSourceFactory,
                             DispatchFactory extractorFactory, DrmSessionManager drmSessionManager,
                             LoadErrorHandlingPolicy loadErrorHandlingPolicy, int checkIntervalBytes, Object tag) {
        source = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory,
                mediaItem -> drmSessionManager, loadErrorHandlingPolicy, checkIntervalBytes)
                .createMediaSource(entry.mediaItem.buildUpon().setTag(tag).build());
    }
}
