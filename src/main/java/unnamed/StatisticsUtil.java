package unnamed;

/**
 * Records that a page component was shown with the data of a request, as Logger.record does.
 */
public class StatisticsUtil {

	public static void report(int pageId, int frameId, int instanceId, int type, String event) {
		Logger.trace(pageId, frameId, instanceId, type, event);
	}
}
