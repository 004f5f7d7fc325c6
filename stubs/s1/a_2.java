// Stand-in: the app's renamed ExoPlayer Metadata, a plain type (no member is used).
package s1;

public class a_2 {
}
