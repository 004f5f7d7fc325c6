// Stand-in for the app's renamed copy of ExoPlayer's TrackGroupArray: a plain type, none of its members is used.
package q2;

public class k0_2 {
}
