// Stand-in: the app's renamed ExoPlayer Cache: holds a real one.
package caching;

import com.google.android.exoplayer2.upstream.cache.Cache;

public class MediaCache {
    public final Cache cache;

    public MediaCache(Cache cache) {
        this.cache = cache;
    }

    public void release() {
        cache.release();
    }
}
