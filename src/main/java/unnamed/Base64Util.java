package unnamed;

import android.util.Base64;

/**
 * Base64 of bytes as a login sends them: one line, no line breaks, so the text fits in one
 * "ctrlvalue" line of a request.
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
