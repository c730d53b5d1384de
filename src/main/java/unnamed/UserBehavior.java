package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Collects the user's behaviour records (pages, tracks, pushes) as lines and writes them to
 * files/behavior.log; the statistics server they were sent to is not part of this build.
 */
public class UserBehavior {

	private static final int FLUSH_SIZE = 50;

	private final List lines = new ArrayList();
	private final File file;

	public UserBehavior(Context context) {
		file = new File(context.getFilesDir(), "behavior.log");
	}

	/**
	 * @return the current time in seconds
	 */
	public static long getTimestamp() {
		return System.currentTimeMillis() / 1000;
	}

	protected void add(String line) {
		synchronized (this) {
			lines.add(line);
		}
		ThreadPool.getInstance().execute(new DialogRefreshTask(this));
	}

	public void record(String type, int pageId, long time, int param1, int param2) {
		add("behavior|" + type + "|" + pageId + "|" + time + "|" + param1 + "|" + param2);
	}

	public void record(String pushId, int count) {
		add("push|" + pushId + "|" + count + "|" + getTimestamp());
	}

	public void sendTrack(String value, int trackId, long time) {
		add("track|" + trackId + "|" + time + "|" + value);
	}

	public void sendTrackWithType(int type, long time, String value) {
		add("track|" + type + "|" + time + "|" + value);
	}

	/**
	 * Writes the records once enough have gathered, or at once when forced.
	 */
	public void refresh(boolean force) {
		int size;
		synchronized (this) {
			size = lines.size();
		}
		if (force || size >= FLUSH_SIZE) {
			saveData(0);
		}
	}

	/**
	 * Appends the records to the log and forgets them.
	 *
	 * @param mode
	 *            0 on exit, others while running (the records are written the same way)
	 */
	public synchronized void saveData(int mode) {
		if (lines.isEmpty()) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file, true);
			try {
				for (int i = 0; i < lines.size(); i++) {
					out.write((lines.get(i) + "\n").getBytes("UTF-8"));
				}
			} finally {
				out.close();
			}
			lines.clear();
		} catch (IOException e) {
			Logger.error("UserBehavior", "save failed: " + e.getMessage());
		}
	}

	/**
	 * Forgets the records not yet written.
	 */
	public synchronized void destroy() {
		lines.clear();
	}
}
