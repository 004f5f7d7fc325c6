// Stand-in: the app's renamed ExoPlayer VideoSize, a plain type (no member is used).
package p3;

public class r_2 {
}
