/*
 * Static helpers that read and write single int, long, boolean and String values in private
 * SharedPreferences files named by the caller. Each call looks the file up by name again; each
 * write opens an editor, changes one key and commits it at once. The overloads without a Context
 * simply forward to their Context forms, so both kinds read and write the same files.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Reads and writes values in a named SharedPreferences file. The forms without a Context use the
 * application.
 */
public class PreferenceUtil {

	/**
	 * Every helper goes through this, so all files are opened in private mode.
	 */
	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * Every Context-free overload routes through this, so those calls rely on the application
	 * instance already being set.
	 */
	private static Context app() {
		return HexinApplication.getInstance();
	}

	public static int getInt(Context context, String file, String key, int defValue) {
		return prefs(context, file).getInt(key, defValue);
	}

	public static int getInt(String file, String key, int defValue) {
		return getInt(app(), file, key, defValue);
	}

	public static void putInt(Context context, String file, String key, int value) {
		// commit() writes on the calling thread and its success flag is dropped, so a failed write
		// goes unnoticed by the caller; the other put methods and remove do the same.
		prefs(context, file).edit().putInt(key, value).commit();
	}

	public static void putInt(String file, String key, int value) {
		putInt(app(), file, key, value);
	}

	/** Returns 0 when nothing is stored. */
	public static long getLong(Context context, String file, String key) {
		return getLong(context, file, key, 0L);
	}

	public static long getLong(Context context, String file, String key, long defValue) {
		return prefs(context, file).getLong(key, defValue);
	}

	public static void putLong(Context context, String file, String key, long value) {
		prefs(context, file).edit().putLong(key, value).commit();
	}

	public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
		return prefs(context, file).getBoolean(key, defValue);
	}

	public static boolean getBoolean(String file, String key, boolean defValue) {
		return getBoolean(app(), file, key, defValue);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	public static void putBoolean(String file, String key, boolean value) {
		putBoolean(app(), file, key, value);
	}

	/** Returns null when nothing is stored. */
	public static String getString(Context context, String file, String key) {
		return prefs(context, file).getString(key, null);
	}

	public static String getString(String file, String key) {
		return getString(app(), file, key);
	}

	public static void putString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static void putString(String file, String key, String value) {
		putString(app(), file, key, value);
	}

	/**
	 * Only a Context-free form exists; removing a key that is absent still commits without error.
	 */
	public static void remove(String file, String key) {
		prefs(app(), file).edit().remove(key).commit();
	}
}
