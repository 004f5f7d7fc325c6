// Stand-in: the app's renamed ExoPlayer DeviceInfo, a plain type (no member is used).
package n1;

public class k0_2 {
}
