// Stand-in: the app's renamed ExoPlayer SimpleCache: a real SimpleCache in a folder.
package caching;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class FolderCache extends MediaCache {
    public FolderCache(File folder, LruEvictor evictor) {
        super(new SimpleCache(folder, evictor.evictor));
    }
}
