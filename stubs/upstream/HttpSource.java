// Stand-in: the app's renamed ExoPlayer DefaultHttpDataSource: builds a real one.
package upstream;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public class HttpSource {

    public static class Factory implements DataSource.Factory {
        private final DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();

        @Override
        public DataSource createDataSource() {
            return factory.createDataSource();
        }
    }
}
