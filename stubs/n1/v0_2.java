// Stand-in: the app's renamed ExoPlayer PlaybackParameters, a plain type (no member is used).
package n1;

public class v0_2 {
}
