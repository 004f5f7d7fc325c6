// Stand-in: the app's renamed ExoPlayer MediaMetadata, a plain type (no member is used).
package n1;

public class h1_2 {
}
