// Stand-in for the app's renamed copy of ExoPlayer's Metadata: a plain type, none of its members is used.
package s1;

public class a_2 {
}
