// Stand-in: the app's renamed ExoPlayer LeastRecentlyUsedCacheEvictor: holds a real one.
package caching;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

public class LruEvictor {
    public final LeastRecentlyUsedCacheEvictor evictor;

    public LruEvictor(long maxBytes) {
        evictor = new LeastRecentlyUsedCacheEvictor(maxBytes);
    }
}
