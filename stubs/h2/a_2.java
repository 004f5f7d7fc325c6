// Stand-in for the app's renamed copy of ExoPlayer's PlaybackStats: a plain type, none of its members is used.
package h2;

public class a_2 {
}
