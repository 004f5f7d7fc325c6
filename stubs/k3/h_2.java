// Stand-in: the app's renamed ExoPlayer TrackSelectionArray, a plain type (no member is used).
package k3;

public class h_2 {
}
