package unnamed;

import android.content.Context;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs file downloads, each as a DownloadTask on the shared thread pool, and knows which are
 * still running; the current task is the one started last.
 */
public class DownloadManager2 {

	private static DownloadManager2 instance;

	private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

	public static synchronized DownloadManager2 getInstance() {
		if (instance == null) {
			instance = new DownloadManager2();
		}
		return instance;
	}

	/** Stops every running download and drops the manager. */
	public static synchronized void release() {
		if (instance != null) {
			synchronized (instance) {
				for (DownloadTask task : instance.tasks) {
					task.stop();
				}
				instance.tasks.clear();
			}
			instance = null;
		}
	}

	/** Downloads the site's file and reports to the callback. */
	public void download(EQSiteInfoBean siteInfo, ResultCallback callback) {
		DownloadTask task = new DownloadTask(siteInfo, callback);
		synchronized (this) {
			tasks.add(task);
		}
		ThreadPool.getInstance().execute(task);
	}

	/** Hands the download to the upgrade service, which shows it and installs a package. */
	public void download(Context context, EQSiteInfoBean siteInfo) {
		HexinUtils.showLoadingDialog(context, siteInfo);
	}

	/** Whether a task is running for the same URL and file. */
	public synchronized boolean isDownloading(EQSiteInfoBean siteInfo) {
		for (DownloadTask task : tasks) {
			if (task.getSiteInfo().equals(siteInfo)) {
				return true;
			}
		}
		return false;
	}

	/** The task started last that is still running, or null. */
	public synchronized DownloadTask getCurrentTask() {
		return tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
	}

	synchronized void remove(DownloadTask task) {
		tasks.remove(task);
	}
}
