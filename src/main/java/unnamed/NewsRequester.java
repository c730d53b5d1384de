package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Fetches a news address over HTTP on the thread pool, keeps the answer in a cache file when asked,
 * reads it with the request's DataRequest and hands status and structure to its listener.
 */
public class NewsRequester {

	public static final int STATUS_NONE = 0;
	public static final int STATUS_REQUESTING = 1;
	public static final int STATUS_DONE = 2;
	public static final int STATUS_FAILED = 4;
	public static final int STATUS_TIMEOUT = 5;
	public static final int STATUS_NO_NETWORK = 6;
	public static final int STATUS_BAD_DATA = 7;

	private static final int TIMEOUT = 20000;

	private final Context context;
	private final String pageName;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private NewsRequestListener listener;
	private volatile int status = STATUS_NONE;
	/** Counts the requests; an answer of an older or cancelled one is dropped. */
	private volatile int serial;
	private ProgressDialog waitingDialog;

	public NewsRequester(Context context, String pageName) {
		this.context = context;
		this.pageName = pageName;
	}

	public void setListener(NewsRequestListener listener) {
		this.listener = listener;
	}

	public int getStatus() {
		return status;
	}

	public boolean isRequesting() {
		return status == STATUS_REQUESTING;
	}

	/**
	 * Drops the request under way.
	 */
	public void cancel() {
		serial++;
		status = STATUS_NONE;
		dismissWaiting();
	}

	/**
	 * Like request, showing waitingMessage until the answer is in.
	 */
	public void requestWithMessage(String url, DataRequest dataRequest, String waitingMessage) {
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			dismissWaiting();
			waitingDialog = ProgressDialog.show(context, null, waitingMessage, true, true);
		}
		request(url, dataRequest, null, null, true);
	}

	/**
	 * @param cacheDir
	 *            folder of the cache file, null for none
	 * @param cacheName
	 *            name of the cache file
	 * @param refresh
	 *            true to fetch a fresh answer past any HTTP cache
	 */
	public void request(final String url, final DataRequest dataRequest, final String cacheDir, final String cacheName,
			final boolean refresh) {
		if (url == null || dataRequest == null) {
			return;
		}
		final int mine = ++serial;
		setStatus(mine, STATUS_REQUESTING);
		ThreadPool.getInstance().execute(new Runnable() {
			public void run() {
				fetch(mine, url, dataRequest, cacheDir, cacheName, refresh);
			}
		});
	}

	private void fetch(int mine, String url, DataRequest dataRequest, String cacheDir, String cacheName, boolean refresh) {
		byte[] data;
		try {
			data = download(url, refresh);
		} catch (SocketTimeoutException e) {
			finish(mine, STATUS_TIMEOUT);
			return;
		} catch (IOException e) {
			Logger.warn("NewsRequester", pageName + ": " + url + ": " + e);
			finish(mine, e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException
					? STATUS_NO_NETWORK : STATUS_FAILED);
			return;
		}
		if (data == null) {
			finish(mine, STATUS_FAILED);
			return;
		}
		if (cacheDir != null && cacheName != null) {
			save(new File(cacheDir, cacheName), data);
		}
		DataItem2 struct = dataRequest.parse(new ByteArrayInputStream(data));
		if (struct == null) {
			finish(mine, STATUS_BAD_DATA);
			return;
		}
		if (mine == serial && listener != null) {
			listener.handleStruct(struct);
		}
		finish(mine, STATUS_DONE);
	}

	/**
	 * @return the body, null when the server did not answer 200
	 */
	private static byte[] download(String url, boolean refresh) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setUseCaches(!refresh);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	private static void save(File file, byte[] data) {
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Logger.warn("NewsRequester", "cannot keep " + file + ": " + e);
		}
	}

	private void finish(final int mine, int result) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (mine == serial) {
					dismissWaiting();
				}
			}
		});
		setStatus(mine, result);
	}

	private void setStatus(int mine, int value) {
		if (mine != serial) {
			return;
		}
		status = value;
		if (listener != null) {
			listener.changeInfoStatus(value);
		}
	}

	private void dismissWaiting() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		waitingDialog = null;
	}
}
