package unnamed;

import android.util.Log;

/**
 * 日志工具
 * <p>
 * Debug, info and trace lines are written to the Android log only while logging is switched on
 * (enabled, debugEnabled); warnings and errors always are. The log setting keyword of the search
 * page switches logging on, and the speed test keyword also adds times to the trace lines.
 */
public class Logger {

	private static final String DEFAULT_TAG = "Hexin";

	/** Log switch: trace, record and log lines are written while it is on. */
	public static boolean enabled = false;

	/** Debug switch: debug and info lines are written while it is on. */
	public static boolean debugEnabled = false;

	/** While on, trace lines carry the time in milliseconds. */
	private static boolean speedTest = false;

	public static boolean isDebug() {
		return debugEnabled;
	}

	public static boolean isLogEnabled() {
		return enabled;
	}

	/** Switches logging on, as asked for through the search page. */
	public static void openLogSetting() {
		enabled = true;
		debugEnabled = true;
		Log.i(DEFAULT_TAG, "log switched on");
	}

	/** Switches logging on with timed trace lines, for measuring page and request times. */
	public static void openSpeedTest() {
		openLogSetting();
		speedTest = true;
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg, Throwable t) {
		if (debugEnabled) {
			Log.d(tag, String.valueOf(msg), t);
		}
	}

	public static void info(String tag, String msg) {
		if (debugEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String msg) {
		error(DEFAULT_TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void log(String msg) {
		log(DEFAULT_TAG, msg);
	}

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	/**
	 * Writes the line; with force true it is written even while logging is off.
	 */
	public static void log(String tag, String msg, boolean force) {
		if (enabled || force) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	/**
	 * Writes a protocol line: level, page id, frame id, instance id and the message.
	 */
	public static void log(String level, int pageId, int frameId, int instanceId, String msg) {
		if (enabled) {
			Log.i(DEFAULT_TAG, format(level, pageId, frameId, instanceId, msg));
		}
	}

	public static void trace(String module, int pageId, int frameId, int instanceId, String msg) {
		if (enabled) {
			Log.i(module, format(module, pageId, frameId, instanceId, msg));
		}
	}

	public static void trace(int pageId, int frameId, int instanceId, int type, String msg) {
		if (enabled) {
			Log.i(DEFAULT_TAG, format("type" + type, pageId, frameId, instanceId, msg));
		}
	}

	private static String format(String level, int pageId, int frameId, int instanceId, String msg) {
		StringBuilder sb = new StringBuilder();
		if (speedTest) {
			sb.append(System.currentTimeMillis()).append(' ');
		}
		sb.append(level).append(" page=").append(pageId).append(" frame=").append(frameId)
				.append(" instance=").append(instanceId).append(' ').append(msg);
		return sb.toString();
	}
}
