// Stand-in for the app's renamed copy of ExoPlayer's MediaMetadata: a plain type, none of its members is used.
package n1;

public class h1_2 {
}
