// Stand-in for the app's renamed copy of ExoPlayer's TrackSelectionArray: a plain type, none of its members is used.
package k3;

public class h_2 {
}
