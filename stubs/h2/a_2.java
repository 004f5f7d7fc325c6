// Stand-in: the app's renamed ExoPlayer PlaybackStats, a plain type (no member is used).
package h2;

public class a_2 {
}
