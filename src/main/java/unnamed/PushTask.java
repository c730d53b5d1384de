/*
 * Turns network and page events into pipe-separated text records, each starting with its kind
 * (behavior, page, speed, exception or connect), and hands them to the inherited add.
 */
package unnamed;

import android.content.Context;

/**
 * The behaviour recorder of CommunicationService, with the records the network layer and the
 * pages make.
 */
public class PushTask extends UserBehavior {

	public PushTask(Context context) {
		super(context);
	}

	public static long getTime() {
		return getTimestamp();
	}

	public void saveBehavior(String behavior, int type, long time) {
		// The caller's time is stored here, not the current timestamp the other records take.
		add("behavior|" + type + "|" + time + "|" + behavior);
	}

	public void recordGoToPage(int pageId, StockInfo stockData, String behavior) {
		// String.valueOf writes "null" for a missing stock instead of throwing.
		add("page|" + pageId + "|" + getTimestamp() + "|" + behavior + "|" + String.valueOf(stockData));
	}

	public void recordSpeedTest(SpeedTestResult result) {
		add("speed|" + getTimestamp());
	}

	public void recordException(int kind, int type, int error) {
		add("exception|" + kind + "|" + type + "|" + error + "|" + getTimestamp());
	}

	public void recordConnectType(int serverIndex, int netType, int errorCode) {
		add("connect|" + serverIndex + "|" + netType + "|" + errorCode + "|" + getTimestamp());
	}
}
