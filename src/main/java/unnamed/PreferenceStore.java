package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's own settings (such as "sourceid"), kept in one preferences file, and its
 * build configuration values, kept as string resources named after their key.
 */
public class PreferenceStore {

	private static final String FILE = "_sp_preference_store";

	private final Context context;

	private final SharedPreferences prefs;

	public PreferenceStore(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** Returns the stored value, or null. */
	public String getString(String key) {
		return prefs.getString(key, null);
	}

	/** Returns the string resource named key, or null when the build has none. */
	public String getConfigValue(String key) {
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		return id != 0 ? context.getString(id) : null;
	}
}
