package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the file of one site info over HTTP into its folder. The bytes go to a ".tmp" file that
 * takes the file's name once complete; the callback hears the start (when it is a TaskObserver),
 * the progress, the end, an error or a stop. A listener set on the task is told when the file is
 * on disk and ends the task itself with finishTask; without one the task ends at once.
 */
public class DownloadTask implements Runnable {

	/** Error code when the connection or the file fails; otherwise the HTTP status is given. */
	public static final int ERROR_IO = -1;

	private static final int TIMEOUT = 20000;

	private final EQSiteInfoBean siteInfo;
	private final ResultCallback callback;
	private DownloadListener2 listener;
	private volatile boolean stopped;
	private boolean notified;
	private boolean finished;
	private OutputStream out;

	public DownloadTask(EQSiteInfoBean siteInfo, ResultCallback callback) {
		this.siteInfo = siteInfo;
		this.callback = callback;
	}

	public EQSiteInfoBean getSiteInfo() {
		return siteInfo;
	}

	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
	}

	/** Set once an observer has shown the task; a stop then tells it to reset what it shows. */
	public void setNotified(boolean notified) {
		this.notified = notified;
	}

	/** Ends the download at the next block read; the part on disk is removed. */
	public void stop() {
		stopped = true;
	}

	/** Writes the bytes read so far to the file. */
	public synchronized void flush() {
		if (out != null) {
			try {
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Ends the task after its file is complete and tells the callback. */
	public void finishTask() {
		synchronized (this) {
			if (finished) {
				return;
			}
			finished = true;
		}
		DownloadManager2.getInstance().remove(this);
		if (callback != null) {
			callback.onNotifyfinish(siteInfo);
		}
	}

	@Override
	public void run() {
		if (callback instanceof TaskObserver) {
			((TaskObserver) callback).onNotifyStart(siteInfo);
		}
		String fileName = siteInfo.getFileName();
		File dir = new File(siteInfo.getPath());
		File file = new File(dir, fileName);
		File part = new File(dir, fileName + ".tmp");
		HttpURLConnection connection = null;
		int error = 0;
		long done = 0;
		long total = 0;
		try {
			connection = (HttpURLConnection) new URL(siteInfo.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				error = status;
			} else {
				total = connection.getContentLength();
				dir.mkdirs();
				InputStream in = connection.getInputStream();
				synchronized (this) {
					out = new BufferedOutputStream(new FileOutputStream(part));
				}
				byte[] buffer = new byte[8192];
				int len;
				while (!stopped && (len = in.read(buffer)) != -1) {
					synchronized (this) {
						out.write(buffer, 0, len);
					}
					done += len;
					report(done, total, false);
				}
				in.close();
				closeOutput();
				if (!stopped) {
					file.delete();
					if (!part.renameTo(file)) {
						error = ERROR_IO;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			error = ERROR_IO;
		} finally {
			closeOutput();
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (stopped || error != 0) {
			part.delete();
			DownloadManager2.getInstance().remove(this);
			if (callback != null) {
				if (stopped) {
					callback.onNotifyStoped(notified);
				} else {
					callback.onNotifyDownLoadError(error, siteInfo);
				}
			}
			return;
		}
		report(done, total, true);
		DownloadListener2 l = listener;
		if (l != null) {
			l.onDownloadfinish(siteInfo.getPath(), fileName);
		} else {
			finishTask();
		}
	}

	private void report(long done, long total, boolean complete) {
		DownloadListener2 l = listener;
		if (l != null) {
			l.onDownloadProgress(siteInfo.getFileName(), done, total);
		}
		if (callback != null) {
			callback.onNotifyProgress(siteInfo.getFileName(), complete, done, total);
		}
	}

	private synchronized void closeOutput() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			out = null;
		}
	}
}
