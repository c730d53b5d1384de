package unnamed;

/**
 * Log of the curve data code, written through Logger.
 */
public class AppLog {
    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void warn(String msg) {
        Logger.info("AppLog", msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
