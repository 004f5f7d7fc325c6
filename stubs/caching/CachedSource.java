// Stand-in: the app's renamed ExoPlayer CacheDataSource: builds a real one.
package caching;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public class CachedSource {

    public static class Factory implements DataSource.Factory {
        public MediaCache cache;
        public DataSource.Factory upstreamFactory;

        @Override
        public DataSource createDataSource() {
            return new CacheDataSource(cache.cache, upstreamFactory.createDataSource());
        }
    }
}
