// Stand-in for the app's renamed copy of ExoPlayer's PlaybackParameters: a plain type, none of its members is used.
package n1;

public class v0_2 {
}
