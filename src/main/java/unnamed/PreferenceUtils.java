package unnamed;

import android.content.Context;

/**
 * The same preference helpers as PreferenceUtil, under the name part of the code uses, with the
 * short names a (read a boolean) and b (write a boolean).
 */
public class PreferenceUtils extends PreferenceUtil {

	/** Same as getBoolean. */
	public static boolean a(Context context, String file, String key, boolean defValue) {
		return getBoolean(context, file, key, defValue);
	}

	/** Same as putBoolean. */
	public static void b(Context context, String file, String key, boolean value) {
		putBoolean(context, file, key, value);
	}
}
