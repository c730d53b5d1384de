/*
 * Reacts to connectivity broadcasts by scheduling a delayed download retry, and relaunches
 * AppUpgradeService with records that the file database holds for retry. The timer is stored on
 * the application instance, so each broadcast can cancel the timer left by the previous one. Three
 * seconds after a broadcast, a RetryTimerTask runs with this receiver and the network type seen at
 * broadcast time. retryDownload asks the database for a retry list for that type and sends it as a
 * retry bundle. When the list is empty, it purges expired records and disables this receiver
 * unless retry records remain.
 */
package com.evtanix.android.service.update;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.RetryTimerTask;
import unnamed.FileDbController;

public class FileRetryConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * Refreshed from the application instance on each broadcast. A manifest receiver gets a new
     * object for each broadcast, so this field alone wouldn't keep the timer between broadcasts.
     */
    private Timer retryTimer = null;

    private static String TAG = "FileRetryConnectionChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "FileRetryConnectionChangeReceiver :onReceive");
        if (HexinApplication.getInstance() != null) {
            retryTimer = HexinApplication.getInstance().getRetryTimer();
            // Losing connectivity cancels any pending retry and clears the stored timer.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                if (retryTimer != null) {
                    retryTimer.cancel();
                    retryTimer = null;
                    HexinApplication.getInstance().setRetryTimer((Timer) null);
                }
            } else {
                // The type is read when the broadcast arrives, not when the task fires.
                int networkType = HexinUtils.currentNetworkType(context);
                // Cancelling first means several broadcasts in quick succession collapse into one
                // retry, three seconds after the last of them.
                if (retryTimer != null) {
                    retryTimer.cancel();
                    retryTimer = null;
                }
                retryTimer = new Timer();
                retryTimer.schedule(new RetryTimerTask(this, networkType), 3000);
                HexinApplication.getInstance().setRetryTimer(retryTimer);
            }
        }
    }

    public void retryDownload(int netWorkType, Context context) {
        // Types below 1 are not retried, and only a log line is written.
        if (netWorkType < 1) {
            Log.i(TAG, "当前网络未知：AppUpgradeService netWorkType：" + netWorkType);
        } else {
            if (HexinApplication.getInstance() != null) {
                ArrayList retryList = FileDbController.getInstance().getRetryList(10, netWorkType);
                // A non-empty list is sent with the network type, under the same keys that
                // onStartCommand reads for a retry batch.
                if (retryList != null && retryList.size() > 0) {
                    if (context != null) {
                        try {
                            Intent notificationIntent = new Intent(context, AppUpgradeService.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("retrydownload_key", true);
                            bundle.putInt("retrydownload_network_type_key", netWorkType);
                            bundle.putSerializable("retrydownload_list_key", retryList);
                            notificationIntent.putExtras(bundle);
                            context.startService(notificationIntent);
                        } catch (Exception e) {
                            Log.e(TAG, "FileRetryDbController:" + e.toString());
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With nothing to retry, expired records are purged, and the receiver is
                    // disabled unless retry records remain, so it stops getting connectivity
                    // broadcasts.
                    FileDbController.getInstance().clearExpiredRecords();
                    boolean enable = FileDbController.getInstance().hasRetryRecords();
                    FileRetryConnectionChangeReceiver.setReceiverEnabled(context, enable);
                }
            }
        }
    }

    /**
     * DONT_KILL_APP keeps the running process alive when this component's enabled state changes.
     */
    public static void setReceiverEnabled(Context context, boolean enable) {
        PackageManager pm = context.getPackageManager();
        ComponentName name = new ComponentName(context, FileRetryConnectionChangeReceiver.class);
        if (enable) {
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
