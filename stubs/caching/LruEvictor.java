// Stand-in for the app's renamed copy of ExoPlayer's LeastRecentlyUsedCacheEvictor: holds a real one.
package caching;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

public class LruEvictor {
    public final LeastRecentlyUsedCacheEvictor evictor;

    public LruEvictor(long maxBytes) {
        evictor = new LeastRecentlyUsedCacheEvictor(maxBytes);
    }
}
