// Stand-in for the app's renamed copy of ExoPlayer's VideoSize: a plain type, none of its members is used.
package p3;

public class r_2 {
}
