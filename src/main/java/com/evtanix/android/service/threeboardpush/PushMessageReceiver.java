/*
 * Turns incoming push messages into status-bar notifications, but only while the open_push
 * preference in push_setting.dat is on, which is its default. The message body is parsed as JSON.
 * DESC becomes the notification text, and a numeric APPMSG.ACT is put into an intent that opens
 * the app's main activity; action 20 also carries URL. Only actions that map to a push type set a
 * flag, notify listeners and post a notification. Action 20, mapped to type 1, is the only such
 * action, and every other action is parsed and then dropped. The connection and bind callbacks do
 * nothing.
 */
package com.evtanix.android.service.threeboardpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.evtanix.android.pushservice.message.PushCallbackReceiver;
import com.evtanix.android.pushservice.message.PushMessage;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushFlags;
import unnamed.Logger;
import unnamed.PreferenceUtil;

public class PushMessageReceiver extends PushCallbackReceiver {

    /**
     * Static, so it is shared by all instances and incremented once per notification. Each
     * notification therefore gets its own id and PendingIntent request code, starting at 100.
     */
    private static int notificationId = 100;

    @Override
    public void onConnectedPushServer() {

    }

    @Override
    public void onConnectPushServerFaild(int errorCode, PushMessage message) {

    }

    @Override
    public void onBindAppFaild(int errorCode, PushMessage message) {

    }

    @Override
    public void onReceiveMessage(PushMessage pushMessage) {
        Logger.info("PushMessageReceiver", "onReceiveMessage():new msg arrival!");
        boolean pushToggle = PreferenceUtil.getBoolean(getContext(), "push_setting.dat", "open_push", true);
        if (pushToggle) {
            try {
                // A body that isn't valid JSON throws JSONException. That is only printed, and no
                // notification appears.
                JSONObject jsonObject = new JSONObject(pushMessage.getMsg());
                String desc = jsonObject.optString("DESC");
                JSONObject appmsgObj = jsonObject.optJSONObject("APPMSG");
                Logger.info("PushMessageReceiver", "onReceiveMessage():appmsgObj=" + appmsgObj);
                if (appmsgObj != null) {
                    String action = appmsgObj.optString("ACT");
                    // A digit string too long for an int makes parseInt throw, and the catch-all
                    // below swallows it. When isDigital rejects ACT, the value is logged and
                    // nothing is shown.
                    if (HexinUtils.isDigital(action)) {
                        int actionCode = Integer.parseInt(action);
                        Intent intent = createHexinIntent();
                        intent.putExtra("ACT", actionCode);
                        switch (actionCode) {
                            case 20:
                                String url = appmsgObj.optString("URL");
                                intent.putExtra("URL", url);
                                break;
                        }
                        // -1 means the action has no push type, so nothing is flagged or shown.
                        int pushType = mapActionToType(actionCode);
                        if (pushType != -1) {
                            PushFlags.addFlag(pushType);
                            PushFlags.notifyListeners(pushType);
                            showNotification(desc, intent);
                        }
                    } else {
                        Logger.error("PushMessageReceiver", "onReceiveMessage():action is error,action=" + action);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.info("PushMessageReceiver", "onReceiveMessage():push toggle is closed, but new msg arrival!");
        }
    }

    /**
     * Maps action 20 to push type 1, and any other action to -1.
     */
    private int mapActionToType(int action) {
        int pushType = -1;
        switch (action) {
            case 20:
                pushType = 1;
                break;
        }
        return pushType;
    }

    private void showNotification(String desc, Intent intent) {
        // Uses the application context rather than the receiver's own context to build and post
        // the notification.
        Context context = HexinApplication.getInstance();
        Notification notification = new Notification(R.drawable.pushnotify_ic, desc,
                System.currentTimeMillis());
        RemoteViews notificationRemoteViews = new RemoteViews(context.getPackageName(), R.layout.push_notification);
        notificationRemoteViews.setTextViewText(R.id.notify_message_tv, desc);
        // Shows the local time of posting as hours and minutes, for example 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String timeString = format.format(new Date());
        notificationRemoteViews.setTextViewText(R.id.notify_time_tv, timeString);
        notification.contentView = notificationRemoteViews;
        // Post-increment, so the first notification uses 100 and the next 101. Distinct request
        // codes stop FLAG_UPDATE_CURRENT from replacing the extras of an earlier pending intent.
        // Without them, intents for the same activity would match and share one PendingIntent.
        int requestCode = notificationId++;
        notification.contentIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Auto-cancel removes the notification when tapped, and the default sound plays when it is
        // posted.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(requestCode, notification);
    }

    private Intent createHexinIntent() {
        return new Intent(HexinApplication.getInstance(), com.evtanix.plat.android.Hexin.class);
    }
}
