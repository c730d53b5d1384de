package unnamed;

import android.app.NotificationManager;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.evtanix.android.service.update.AppUpgradeService;
import com.evtanix.android.service.update.EQSiteInfoBean;

import java.io.File;

/**
 * Shows the progress of one download of the upgrade service in its notification, records how the
 * download ended, and hands the end to the service's handler: what 0 with the file path in obj
 * when it is complete, what -1 when it failed or was stopped; arg1 is the notification id.
 */
public class DownloadNotifier implements ResultCallback {

	private final AppUpgradeService service;
	private final int notificationId;
	private NotificationCompat.Builder builder;
	private int lastProgress = -1;

	public DownloadNotifier(AppUpgradeService service, int notificationId) {
		this.service = service;
		this.notificationId = notificationId;
	}

	public void setBuilder(NotificationCompat.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onNotifyProgress(String name, boolean completed, long downloaded, long total) {
		int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
		// redrawn only when the percentage grows, and once at the end
		if (progress > lastProgress || completed) {
			lastProgress = progress;
			NotificationManager manager = AppUpgradeService.getNotificationManager(service);
			if (manager != null && builder != null) {
				builder.setProgress(100, progress, false);
				manager.notify(notificationId, builder.build());
			}
		}
	}

	@Override
	public void onNotifyfinish(EQSiteInfoBean bean) {
		FileDbController.getInstance().setState(bean, FileDbController.STATE_FINISHED);
		String path = new File(bean.getPath(), bean.getFileName()).getPath();
		AppUpgradeService.getHandler(service).obtainMessage(0, notificationId, 0, path).sendToTarget();
	}

	@Override
	public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean bean) {
		FileDbController.getInstance().setState(bean, FileDbController.STATE_FAILED);
		AppUpgradeService.getHandler(service).obtainMessage(-1, notificationId, errorCode).sendToTarget();
	}

	@Override
	public void onNotifyStoped(boolean stopped) {
		AppUpgradeService.getHandler(service).obtainMessage(-1, notificationId, 0).sendToTarget();
	}
}
