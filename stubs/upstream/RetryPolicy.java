// Stand-in: the app's renamed ExoPlayer DefaultLoadErrorHandlingPolicy: the real one.
package upstream;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class RetryPolicy extends DefaultLoadErrorHandlingPolicy {
}
