// Stand-in: the app's renamed ExoPlayer DefaultDrmSessionManagerProvider: hands on to it.
package drm;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import playback.MediaEntry;

public class DrmManagerProvider {
    private final DefaultDrmSessionManagerProvider provider = new DefaultDrmSessionManagerProvider();

    public DrmSessionManager get(MediaEntry entry) {
        return provider.get(entry.mediaItem);
    }
}
