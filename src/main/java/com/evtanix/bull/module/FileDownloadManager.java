package com.evtanix.bull.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evtanix.android.service.update.EQSiteInfoBean;

import java.io.File;

import unnamed.DownloadManager2;
import unnamed.ResultCallback;

/**
 * Downloads a file for the plug-in framework into a given path, through the app's download
 * manager, and tells the listener the path or the failure.
 */
public class FileDownloadManager {

	/** Told how one download ended; its show message, when there is one, is shown at the start. */
	public interface FileDownloadListener {

		void onFinish(String filePath);

		void onError(String msg);

		String getShowMessage();
	}

	private static FileDownloadManager instance;

	private Context context;

	public static synchronized FileDownloadManager getInstance() {
		if (instance == null) {
			instance = new FileDownloadManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Downloads the URL into the file path. Without overwrite a file already there is taken as it
	 * is.
	 */
	public void downloadFile(Context c, final FileDownloadListener listener, String url, final String path,
			boolean overwrite) {
		final File file = new File(path);
		if (file.exists()) {
			if (!overwrite) {
				listener.onFinish(path);
				return;
			}
			file.delete();
		}
		final String message = listener.getShowMessage();
		final Context toastContext = context != null ? context : c.getApplicationContext();
		if (message != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
		EQSiteInfoBean bean = new EQSiteInfoBean();
		bean.setUrl(url);
		bean.setFileDir(file.getParent());
		bean.setFileName(file.getName());
		DownloadManager2.getInstance().download(bean, new ResultCallback() {

			@Override
			public void onNotifyfinish(EQSiteInfoBean bean) {
				listener.onFinish(path);
			}

			@Override
			public void onNotifyStoped(boolean stopped) {
				listener.onError("download of " + file.getName() + " stopped");
			}

			@Override
			public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean bean) {
				listener.onError("download of " + file.getName() + " failed: " + errorCode);
			}

			@Override
			public void onNotifyProgress(String name, boolean completed, long downloaded, long total) {
			}
		});
	}
}
