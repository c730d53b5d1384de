package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How the holdings and capital pages show the trade data, a setting kept in the preferences
 * ("sp_display_mode"): whether the display mode is on, and which mode (1 by stock, 2 profit hidden,
 * 4 today's deals from the first query). While it is on, cached holdings count only on the day
 * they were fetched; while it is off, for REFRESH_MILLIS.
 */
public class DisplayModeManager {

	private static final String FILE = "sp_display_mode";

	/** How long cached holdings are used while the display mode is off. */
	private static final long REFRESH_MILLIS = 60 * 1000L;

	private static DisplayModeManager instance;

	private boolean loaded;
	private boolean enabled;
	private int mode = 1;

	public static synchronized DisplayModeManager getInstance() {
		if (instance == null) {
			instance = new DisplayModeManager();
			instance.load();
		}
		return instance;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Reads the setting from the preferences.
	 */
	public void load() {
		enabled = PreferenceUtil.getBoolean(FILE, "enabled", false);
		mode = PreferenceUtil.getInt(FILE, "mode", 1);
		loaded = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * @return today as the date bound of the deals query (yyyyMMdd, or yyyy-MM-dd when not compact)
	 */
	public String getCode(boolean compact) {
		return new SimpleDateFormat(compact ? "yyyyMMdd" : "yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * @return true when the time lies on today
	 */
	public boolean isDateAllowed(long time) {
		return getCode(true).equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time)));
	}

	/**
	 * @return true when the time lies within REFRESH_MILLIS before now
	 */
	public boolean isTimeAllowed(long time) {
		long age = System.currentTimeMillis() - time;
		return age >= 0 && age <= REFRESH_MILLIS;
	}
}
