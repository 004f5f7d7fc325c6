// Stand-in: the app's renamed ExoPlayer TrackGroupArray, a plain type (no member is used).
package q2;

public class k0_2 {
}
