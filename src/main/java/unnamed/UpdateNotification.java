/*
 * Shows a progress notification for the current download task and reacts to that task's callbacks.
 * showNotification builds and posts the notification and then registers this object as the task's
 * listener; builder and notificationManager stay null until it runs. Progress callbacks update the
 * bar. On finish, a file the package manager can parse is reported to the handler with what 0 plus
 * "filename" and "path" extras, while an error sends what -1 with the code in arg1. Both the
 * finish and the error callbacks cancel the notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.evtanix.android.service.update.EQSiteInfoBean;

import java.io.File;
import com.evtanix.plat.android.R;

public class UpdateNotification implements DownloadListener2, TaskObserver, ResultCallback {

	/**
	 * Starts at -1 so that a first progress value of 0 already passes the advance check.
	 */
	int lastProgress = -1;
	private int notifyId;
	/**
	 * Instance field that starts at 1000 and is incremented once in the constructor, so every
	 * instance posts and cancels under id 1001.
	 */
	private int notifyIdBase = 1000;
	NotificationCompat.Builder builder = null;
	private NotificationManager notificationManager = null;
	private EQSiteInfoBean siteInfo;
	private Context context;
	private Handler handler;

	public UpdateNotification(Handler handler, Context context, EQSiteInfoBean siteInfo) {
		super();
		this.handler = handler;
		this.context = context;
		this.siteInfo = siteInfo;
		notifyIdBase++;
	}

	public void showNotification() {
		notifyId = notifyIdBase;
		builder = new NotificationCompat.Builder(context);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The cast assumes this resource decodes to a BitmapDrawable; any other drawable type
		// throws ClassCastException.
		Drawable drawable = context.getResources().getDrawable(R.drawable.icon_thsupdate);
		// 通知属性和内容
		builder.setSmallIcon(R.drawable.ths_small_icon).setTicker(context.getResources().getString(R.string.system_tip))
				.setContentTitle(context.getText(R.string.update_title))
				.setLargeIcon(((BitmapDrawable) drawable).getBitmap()).setProgress(100, 0, false).build();
		// A non-empty site title replaces the default update title.
		if (siteInfo.getTitle() != null && !"".equals(siteInfo.getTitle())) {
			String title = siteInfo.getTitle();
			builder.setContentTitle(title);
		}
		if (siteInfo.getIconPath() != null && !"".equals(siteInfo)) {
			Bitmap defaultBitmap = BitmapFactory.decodeFile(siteInfo.getIconPath());
			if (defaultBitmap != null) {
				builder.setLargeIcon(defaultBitmap);
			}
		}
		// 生成通知中的Intent
		Intent notificationIntent = new Intent();
		// FLAG_CANCEL_CURRENT: any earlier PendingIntent with request code 0 is cancelled and
		// replaced.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(contentIntent);
		// 把该Notification交给NotificationManager
		notificationManager.notify(notifyId, builder.build());
		// Registered after the first post, so progress callbacks find builder and
		// notificationManager already set.
		bindDownloadCallback();
	}

	@Override
	public void onNotifyfinish(EQSiteInfoBean siteInfo) {
		String path = siteInfo.getPath();
		String fileName = siteInfo.getFileName();

		// Notification的默认属性
		builder.setDefaults(Notification.DEFAULT_SOUND);
		notificationManager.notify(notifyIdBase, builder.build());

		String filePath = path + File.separator + fileName;
		File f = new File(filePath);
		// 检查文件是否存在
		boolean fileExist = f != null && f.exists() && f.isFile();
		if (fileExist) {
			// Only an archive the package manager can parse is reported; a missing or unparseable
			// file is dropped without any message.
			boolean isValidPackage = isValidPackage(f.getPath());
			if (isValidPackage) {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("filename", fileName);
				bundle.putString("path", path);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		notificationManager.cancel(notifyIdBase);
	}

	@Override
	public void onNotifyStoped(boolean reset) {

	}

	@Override
	public void onNotifyDownLoadError(int errCode, EQSiteInfoBean siteInfo) {
		Message msg = handler.obtainMessage();
		msg.what = -1;
		msg.arg1 = errCode;
		notificationManager.cancel(notifyIdBase);
		handler.sendMessage(msg);
	}

	@Override
	public void onNotifyProgress(String taskId, boolean isFinished, long downLoadLen, long allLen) {
		// Example: 512 of 2048 bytes gives 25. The notification is posted again only when progress
		// has risen by at least one point or the download has finished, which limits updates to
		// about one per percent.
		int progress = (int) (downLoadLen * 1.0 / allLen * 100);

		if (progress >= (lastProgress + 1) || isFinished) {
			builder.setProgress(100, progress, false);
			notificationManager.notify(notifyIdBase, builder.build());
			lastProgress = progress;
		}

		if (isFinished) {
			DownloadTask task = DownloadManager2.getInstance().getCurrentTask();
			if (task != null) {
				task.setNotified(true);
			}
		}
	}

	@Override
	public void onNotifyStart(EQSiteInfoBean siteinfo) {
		if (notificationManager != null && builder != null) {
			notificationManager.notify(notifyIdBase, builder.build());
		}
		// Reset so a restarted download begins from 0 again.
		lastProgress = -1;
		DownloadTask task = DownloadManager2.getInstance().getCurrentTask();
		if (task != null) {
			task.setNotified(true);
		}
	}

	/**
	 * getPackageArchiveInfo returns null for a file it cannot parse as a package; both that case
	 * and any exception give false.
	 */
	public boolean isValidPackage(String packagePath) {
		boolean isValidPackage = false;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(packagePath, PackageManager.GET_ACTIVITIES);
			isValidPackage = (info != null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isValidPackage;
	}

	@Override
	public void onDownloadfinish(String path, String fileName) {
		System.out.println("onDownloadfinish path=" + path + ",fileName=" + fileName);
		DownloadTask task = DownloadManager2.getInstance().getCurrentTask();
		if (task != null) {
			task.setListener((DownloadListener2) null);
			task.finishTask();
		}
	}

	@Override
	public void onDownloadProgress(String name, long downloadLenth, long totLenth) {
	}

	/**
	 * Does nothing before showNotification has run.
	 */
	public void cancelNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(notifyIdBase);
		}
	}

	private void bindDownloadCallback() {
		DownloadTask task = DownloadManager2.getInstance().getCurrentTask();
		if (task != null) {
			task.setListener(this);
		}
	}
}
