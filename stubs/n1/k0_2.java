// Stand-in for the app's renamed copy of ExoPlayer's DeviceInfo: a plain type, none of its members is used.
package n1;

public class k0_2 {
}
