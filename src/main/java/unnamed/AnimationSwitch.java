package unnamed;

import java.util.Timer;

/**
 * Whether the device is online, for pages that choose between the server and local data (search,
 * comments, refreshes). The state is read once on first use and then refreshed by a timer.
 */
public class AnimationSwitch {

	private static final long REFRESH_MILLIS = 5000L;

	private static AnimationSwitch instance;

	private volatile boolean networkAvailable;

	private AnimationSwitch() {
		refresh();
		Timer timer = new Timer("AnimationSwitch", true);
		timer.schedule(new RefreshTimerTask(this), REFRESH_MILLIS, REFRESH_MILLIS);
	}

	private static synchronized AnimationSwitch getInstance() {
		if (instance == null) {
			instance = new AnimationSwitch();
		}
		return instance;
	}

	/**
	 * Reads the network state again.
	 */
	void refresh() {
		networkAvailable = NetworkUtils.isNetworkAvailable();
	}

	public static boolean isNetworkAvailable() {
		return getInstance().networkAvailable;
	}
}
