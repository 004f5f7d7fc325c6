// Stand-in for the app's renamed copy of ExoPlayer's DefaultLoadErrorHandlingPolicy: the real one.
package upstream;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class RetryPolicy extends DefaultLoadErrorHandlingPolicy {
}
