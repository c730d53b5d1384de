/*
 * Downloads APK files with progress notifications, installs an already present valid APK directly,
 * and loads the opening advertisement on request. onStartCommand routes by the ad_flag extra. Flag
 * 0 with extras handles either a retry batch sent by FileRetryConnectionChangeReceiver or a single
 * EQSiteInfoBean. Flag 1 starts one ad load on the thread pool. Two counters, loadApkCount and
 * adCount, track pending work; installApk and loadFinish each lower one and call
 * checkAndExecuteStop, which stops the service once both reach zero. Static accessors expose
 * private state to helpers such as UpgradeHandler, and onDestroy saves retry state, toggles the
 * retry receiver and ends the process.
 */
package com.evtanix.android.service.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.android.component.ad.OpeningAdvertising.AdLoadFinishLister;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import unnamed.UpgradeHandler;
import unnamed.AdLoadTask;
import unnamed.DownloadNotifier;
import unnamed.DownloadManager2;
import unnamed.FileDbController;
import unnamed.ThreadPool;

public class AppUpgradeService extends Service implements AdLoadFinishLister {

    /**
     * Static and incremented before each download notification, so the first id used is 101.
     */
    public static int notificationId = 100;

    private NotificationManager notificationManager = null;

    /**
     * Pending ad loads: raised when a load starts and lowered in loadFinish.
     */
    private int adCount = 0;

    /**
     * Pending APK loads: raised in downloadApk and lowered by installApk or through
     * decrementLoadApkCount.
     */
    private int loadApkCount = 0;

    /**
     * Prevents a second ad load from starting while one is still running.
     */
    private boolean adLoading = false;

    private OpeningAdvertising openingAdvertising;

    /**
     * Network type read at creation, then replaced by the type carried in a retry batch. It is
     * stamped onto each bean before download.
     */
    private int networkType = 0;

    /**
     * Beans received in retry batches. A later single request for an equal bean is skipped, so the
     * same file isn't started twice.
     */
    private Vector retryList = null;

    private Handler handler = new UpgradeHandler(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        retryList = new Vector();
        networkType = HexinUtils.currentNetworkType(AppUpgradeService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is passed straight to the superclass with no other work.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        int flag = intent.getIntExtra("ad_flag", 0);
        Log.i("AppUpgradeService", "onStartCommand flag=" + flag);
        // ad_flag defaults to 0, so an intent with extras but no flag is treated as a download
        // request.
        if (flag == 0 && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            boolean isRetry = bundle.getBoolean("retrydownload_key", false);
            if (isRetry) {
                networkType = bundle.getInt("retrydownload_network_type_key");
                ArrayList tmpList = (ArrayList) bundle.getSerializable("retrydownload_list_key");
                if (tmpList != null && tmpList.size() > 0) {
                    // The batch is recorded before any notification is shown, so single requests
                    // for the same beans are ignored from this point on.
                    retryList.addAll(tmpList);
                    for (int i = 0; i < tmpList.size(); i++) {
                        EQSiteInfoBean eqSiteInfoBean = (EQSiteInfoBean) tmpList.get(i);
                        showDownloadNotification(eqSiteInfoBean);
                    }
                } else {
                    Log.i("AppUpgradeService", "no file need to retry!");
                }
            } else {
                // Expects a bean under the key notifacation_id. The bean is stamped with the
                // service's current network type before its notification and download.
                EQSiteInfoBean bean = (EQSiteInfoBean) bundle.getSerializable("notifacation_id");
                if (!retryList.contains(bean)) {
                    bean.setNetworkType(networkType);
                    showDownloadNotification(bean);
                }
            }
        } else if (flag == 1) {
            if (openingAdvertising == null) {
                openingAdvertising = new OpeningAdvertising(this);
            }

            // Further flag-1 requests during a load are ignored, so adCount rises once per actual
            // load.
            if (!adLoading) {
                openingAdvertising.addListener(this);
                adLoading = true;
                adCount++;
                ThreadPool.getInstance().execute(new AdLoadTask(this));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showDownloadNotification(EQSiteInfoBean eqSiteInfoBean) {
        if (eqSiteInfoBean != null) {
            // A bean that is already downloading gets no second notification or download.
            if (!DownloadManager2.getInstance().isDownloading(eqSiteInfoBean)) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUpgradeService.this);
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                }
                if (notificationManager != null) {
                    Drawable largeIcon = getResources().getDrawable(R.drawable.icon_default);
                    builder.setSmallIcon(R.drawable.stat_sys_download).setTicker(getResources().getString(R.string.app_update_download)).setContentTitle(getText(R.string.applicationName)).setLargeIcon(((BitmapDrawable) largeIcon).getBitmap()).setProgress(100, 0, false).build();
                    // A non-empty bean title replaces the app name. A non-empty icon path that
                    // decodes to a bitmap replaces the default large icon.
                    if (eqSiteInfoBean.getTitle() != null && !"".equals(eqSiteInfoBean.getTitle())) {
                        builder.setContentTitle(eqSiteInfoBean.getTitle());
                    }
                    if (eqSiteInfoBean.getIconPath() != null && !"".equals(eqSiteInfoBean.getIconPath())) {
                        Bitmap bitmap = BitmapFactory.decodeFile(eqSiteInfoBean.getIconPath());
                        if (bitmap != null) {
                            builder.setLargeIcon(bitmap);
                        }
                    }
                    // Incremented before use, so this notification, its notifier and the download
                    // share one fresh id.
                    notificationId++;
                    DownloadNotifier notifier = new DownloadNotifier(this, notificationId);
                    notifier.setBuilder(builder);
                    // Tapping the notification fires an empty intent with request code 0.
                    PendingIntent pendingintent =
                            PendingIntent.getActivity(AppUpgradeService.this, 0, new Intent(),
                                    0);
                    builder.setContentIntent(pendingintent);
                    notificationManager.notify(notificationId, builder.build());
                    downloadApk(notificationId, eqSiteInfoBean, notifier);
                }
            }
        }
    }

    /**
     * Requires mounted external storage and an existing or creatable target directory. Otherwise
     * it only runs the stop check and does not count the request.
     */
    public void downloadApk(int id, EQSiteInfoBean data, DownloadNotifier notifier) {
        File destDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (null == destDir) {
                destDir = new File(data.getPath());
            }
            if (destDir.exists() || destDir.mkdirs()) {
                // Counts one load, then either installs an existing valid APK and cancels its
                // notification, or hands off to executeDownload.
                loadApkCount++;
                // The target is the bean's path plus its file name; for example, path /sdcard/x
                // and name a.apk give /sdcard/x/a.apk.
                File desFile = new File(destDir.getPath() + File.separator + data.getFileName());
                if (desFile.exists() && desFile.isFile()) {
                    // An existing file that the package manager can't parse is downloaded again.
                    if (isValidApkFile(desFile.getPath())) {
                        Log.i("AppUpgradeService", " file is already exist install apk file");
                        installApk(desFile);
                        notificationManager.cancel(id);
                        return;
                    }
                }
                try {
                    executeDownload(data, notifier);
                    return;
                } catch (Exception e) {
                    // A failure to start the download is posted to the handler as what -1, with
                    // the notification id in arg1. loadApkCount is not lowered on this path.
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    msg.arg1 = id;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
            }
        }
        checkAndExecuteStop();
    }

    @Override
    public void onDestroy() {
        Log.i("AppUpgradeService", "onDestory");
        // Before the process ends, expired records are removed. The retry receiver is then enabled
        // only if retry records remain, so a later connectivity change can relaunch downloads.
        FileDbController.getInstance().clearExpiredRecords();
        boolean enable = FileDbController.getInstance().hasRetryRecords();
        Log.i("AppUpgradeService", "isenable:" + enable);
        FileRetryConnectionChangeReceiver.setReceiverEnabled(this, enable);
        FileDbController.getInstance().close();
        DownloadManager2.release();
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        if (retryList != null) {
            retryList.clear();
            retryList = null;
        }
        // Ends the app's process once cleanup is done.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    private void checkAndExecuteStop() {
        Log.i("AppUpgradeService", "checkAndExecuteStop loadApkCount=" + loadApkCount + ",adCount=" + adCount);
        // Both counters must be zero or below; for example, one pending APK load and no ad load
        // keeps the service running.
        if (loadApkCount <= 0 && adCount <= 0) {
            stopSelf();
        }
    }

    /**
     * A file counts as a valid APK when the package manager can read package info from it. Any
     * exception counts as invalid.
     */
    public boolean isValidApkFile(String filePath) {
        boolean isvalid = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                isvalid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isvalid;
    }

    public void installApk(File desFile) {
        Uri uri = Uri.fromFile(desFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from a service rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        // Handing the APK to the installer counts as finishing the load, which may stop the
        // service.
        loadApkCount--;
        checkAndExecuteStop();
    }

    /**
     * Marks the bean as downloading and records it in the file database before the download
     * manager takes it along with the notifier.
     */
    protected void executeDownload(EQSiteInfoBean bean, DownloadNotifier notifier) {
        bean.setDownloadState(FileDbController.STATE_DOWNLOADING);
        bean.setNetworkType(networkType);
        FileDbController.getInstance().add(bean);
        DownloadManager2.getInstance().download(bean, notifier);
    }

    @Override
    public void loadFinish() {
        Log.i("AppUpgradeService", "ad loadFinish");
        // Lowers adCount, allows a new load and detaches the listener before the stop check.
        adCount--;
        adLoading = false;
        openingAdvertising.clearListener();
        checkAndExecuteStop();

    }

    /**
     * Static accessors let helper classes reach this service's private state.
     */
    public static NotificationManager getNotificationManager(
            AppUpgradeService service) {
        return service.notificationManager;
    }

    /**
     * Returns the value from before the decrement; for example, 2 is returned and the count
     * becomes 1.
     */
    public static int decrementLoadApkCount(AppUpgradeService service) {
        return service.loadApkCount--;
    }

    public static void checkAndStopService(
            AppUpgradeService service) {
        service.checkAndExecuteStop();
    }

    public static Handler getHandler(AppUpgradeService service) {
        return service.handler;
    }

    public static OpeningAdvertising getOpeningAdvertising(AppUpgradeService service) {
        return service.openingAdvertising;
    }
}
