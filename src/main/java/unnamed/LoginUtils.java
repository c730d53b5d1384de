package unnamed;

/**
 * Flags of the trade login requests that the simple login pages send.
 */
public class LoginUtils {

	/** Flag of a login for the account analysis (ZHFX), which SimpleWeituoZHFXLogin sends. */
	public static final int FLAG_ZHFX = 7;

	/**
	 * @return whether the flag asks for the account analysis login instead of the plain one
	 */
	public static boolean isZhfxFlag(int flag) {
		return flag == FLAG_ZHFX;
	}
}
