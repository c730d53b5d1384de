/*
 * Receives server push messages, stores them in a local SQLite table and shows each one as a
 * system notification or inside the running app, while keeping the push connection alive with
 * periodic heartbeats. init loads the push.properties asset, opens the database and restores the
 * per-push state map saved by PushConnectManager. A heartbeat alarm wakes CommunicationService,
 * which calls sendHeartbeat, and replies reach receive and then handleSanPush. Each message's
 * progress is recorded in pushIdMap through updatePushState, and the whole map is saved again
 * after every change so that heartbeats can report it. openPushMessage later reads a stored row
 * back and opens the screen that matches its content type and importance.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.ConnectionChangeReceiver;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.plat.android.R;

public class PushService implements RequestListener2 {

    /**
     * Schema version given to PushDbHelper when the database is opened.
     */
    private static final int PUSH_DB_VERSION = 2;

    /**
     * Vibration timings in milliseconds, alternating between pauses and buzzes and starting with a
     * 50 ms pause.
     */
    private static final long[] vibratePattern = { 50, 100, 50, 20, 200, 100, 50, 20 };

    /**
     * Contents of the push.properties asset; it stays null until loadPushProperties succeeds, and
     * every property getter then falls back to its default.
     */
    private Properties pushProperties;

    /**
     * Context passed to init; it is used for alarms, preferences and system notifications even
     * when no UI context is set.
     */
    private Context serviceContext;

    /**
     * UI context set through setContext; when it is null, handleSanPush shows a system
     * notification instead of delivering the message inside the app.
     */
    private Context context;

    /**
     * Number of past days of messages kept; updateDayRange deletes rows older than this.
     */
    private int messageReserveDays = 1;

    private SQLiteDatabase database;

    private PendingIntent heartbeatIntent = null;

    /**
     * Alarm interval in milliseconds, read from heartbeat_period with a default of 300000 (five
     * minutes).
     */
    private long heartbeatPeriod = 0;

    private AlarmManager alarmManager = null;

    /**
     * Set once the properties load and the database opens, so that later init calls only refresh
     * the day range.
     */
    private boolean initialized;

    private boolean enabled;

    /**
     * Bounds of the current local day in milliseconds, kept by updateDayRange.
     */
    private long dayStartMillis, dayEndMillis;

    /**
     * Maps a Long push id to its PushHolder; it is persisted as "id:state,id:state" and sent with
     * heartbeats.
     */
    HashMap pushIdMap = new HashMap();

    /**
     * Response type that resets pushIdMap when a reply arrives; -1 means nothing is expected.
     */
    private int expectedType = -1;

    /**
     * PushListener objects that are told about a push received while the app UI context is set.
     */
    List listeners;

    private final static String tag = "AM_PUSH";

    /**
     * Local protocol version packed as major in the upper four bits and minor in the lower four;
     * it is static so that the static sendAck can use it.
     */
    private static int pushVersion = 0;

    /**
     * Number of messages stored today, taken from the database when each push is handled.
     */
    private int todayTotalCount;

    private int lowImportanceCount;

    private final static String LOG_MODULE = "push";

    /**
     * Private so that instances come only from getInstance.
     */
    private PushService() {
    }

    private static PushService instance;

    /**
     * 获取上下文
     * 
     * @return
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * Runs only when the function manager is missing or its push_available value is 0. On the
     * first run properties are not loaded yet, so messageReserveDays takes the default 2, and
     * later runs read the file value. If the asset fails to load, initialized stays false and the
     * next call tries again.
     */
    public void init(Context context) {
        Logger.debug(tag, "PushService_init:info=1");
        FunctionManager fm = MiddlewareProxy.getFunctionManager();
        int pushAvailable = 0;
        if (null != fm) {
            pushAvailable = fm.getIntValue("push_available", 0);
        }
        if (0 == pushAvailable) {
            Logger.debug(tag, "PushService_init:info=2");
            serviceContext = context;
            // Enables the connectivity receiver so that network changes can reach the push stack.
            ConnectionChangeReceiver.setEnabled(context, true);
            messageReserveDays = (int) getLongProperty("message_reserve_day", 2L);
            if (initialized) {
                updateDayRange();
            } else {
                if (loadPushProperties(context)) {
                    pushVersion = getVersionCode();
                    openDatabase(context);
                    updateDayRange();
                    initialized = true;
                    // Restores the saved states only after the database is open and initialized is
                    // set.
                    loadPushIds();
                }
            }
        }
    }

    /**
     * 重启push时，加载
     */
    private void loadPushIds() {
        // Parses the saved string written by serializePushIds, for example "7:2,9:3", back into
        // pushIdMap entries.
        String pushInfo = PushConnectManager.getInstance().getPushInfo().loadPushIds(CommunicationService.getInstance());
        if (pushInfo != null) {
            String[] arrayPushIds = pushInfo.split(",");

            if (arrayPushIds != null) {
                for (int i = 0, length = arrayPushIds.length; i < length; i++) {
                    String idStr = arrayPushIds[i];
                    if (Logger.isDebug()) {
                        Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_initPushIdsMap:null:info=tempString=" + idStr);
                    }
                    // Empty segments come from an empty saved string and are skipped.
                    if (idStr == null || "".equals(idStr)) {
                        continue;
                    }
                    String[] arrayIdHolder = idStr.split(":");
                    // Entries that do not split into exactly two parts, or whose parts are not
                    // numbers, are silently dropped.
                    if (arrayIdHolder != null && arrayIdHolder.length == 2) {
                        PushHolder h = new PushHolder(this);
                        try {
                            h.pushId = Long.parseLong(arrayIdHolder[0]);
                            h.state = Integer.parseInt(arrayIdHolder[1]);
                            pushIdMap.put(h.pushId, h);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void clearContext() {
        context = null;
    }

    /**
     * Reads the user's push switch, which defaults to on; it returns false when
     * CommunicationService has no instance.
     */
    private boolean isPushOpen() {
        CommunicationService ss = CommunicationService.getInstance();
        SharedPreferences sp = null;
        boolean openPush = false;
        if (null != ss) {
            sp = ss.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
            if (sp != null) {
                try {
                    // The NullPointerException is rethrown with the preferences object included in
                    // the message.
                    openPush = sp.getBoolean("open_push", true);
                } catch (NullPointerException ex) {
                    throw new NullPointerException("PushService isPushCanStart sp=" + sp);
                }
            }
        }
        return openPush;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean checkPushState(boolean enabled) {
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setExpectedType(int ExpectedType) {
        expectedType = ExpectedType;
    }

    @Override
    public void receive(ResponseData responeData) {
        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_receive:null:");
        }
        Logger.debug(tag, "PushService_receive");
        if (responeData != null) {
            if (expectedType == responeData.getType()) {
                expectedType = -1;
                pushIdMap.clear();
                // The empty string is stored so that loadPushIds restores nothing later.
                PushConnectManager.getInstance().getPushInfo().savePushIds(CommunicationService.getInstance(), "");
                Logger.debug(tag, "AM_PUSH_receive:null:info=clear ids");
            } else {
                if (expectedType != -1) {
                    expectedType = -1;
                    pushIdMap.clear();
                    PushConnectManager.getInstance().getPushInfo().savePushIds(CommunicationService.getInstance(), "");
                    Logger.debug(tag, "AM_PUSH_receive:null:info=clear ids");
                }
            }
            if (responeData instanceof PushDataMessage) {
                PushDataMessage push = (PushDataMessage) responeData;
                if (isVersionCompatible(push.getVersion(), pushVersion)) {
                    if (push.getCommand() == 41) {
                        if (push.getPacketCount() > 0) {
                            handleSanPush(push.getPacket(0));
                        }
                    }
                }
            }
        }
    }

    // compares the upper four bits of the two version bytes
    private boolean isVersionCompatible(int a, int b) {
        String r1 = Integer.toBinaryString(a + 256);
        String r2 = Integer.toBinaryString(b + 256);
        String t1 = r1.substring(1, 5);
        String t2 = r2.substring(1, 5);
        return Integer.parseInt(t1) <= Integer.parseInt(t2);
    }

    /**
     * Packs "major.minor" into a single value, so "1.1" gives (1<<4)+1 = 17 and "2.3" gives 35. If
     * the properties are loaded but have no version key, the getter returns null and the default
     * is not used.
     */
    private int getVersionCode() {
        String v = getStringProperty("version", "1.1");
        String[] vs = v.split("\\.");
        int major = Integer.parseInt(vs[0]) << 4;
        int minor = Integer.parseInt(vs[1]) << 0;
        return major + minor;
    }

    @Override
    public void request() {
    }

    /**
     * Sets flag 1 on the row; insertMessage stores new messages with flag 0.
     */
    public void markAsRead(int id) {
        updateFlag(id, 1);
    }

    /**
     * Column indices follow the SELECT order in queryMessageCursor. The result is null when the
     * database is closed, the row does not exist or any read throws.
     */
    public NoticeItem loadMessage(int id) {
        NoticeItem mi = null;
        try {
            Cursor c = queryMessageCursor(id);
            if (c != null) {
                if (c.moveToFirst()) {
                    mi = new NoticeItem(this);
                    mi.id = id;
                    mi.content = c.getString(0);
                    mi.stockCode = c.getString(1);
                    mi.seq = c.getString(2);
                    mi.importance = c.getInt(3);
                    mi.type = c.getInt(4);
                    mi.flag = c.getInt(5);
                    mi.time = c.getString(6);
                    mi.pushId = c.getString(7);
                    mi.contentType = c.getInt(8);
                }
                c.close();
            }
        } catch (Exception ex) {
        }
        return mi;
    }

    /**
     * Returns false and clears pushProperties when the asset cannot be opened or read; the stream
     * is closed in both cases.
     */
    private boolean loadPushProperties(Context ctx) {
        InputStream in = null;
        try {
            in = ctx.getAssets().open("push.properties");
            pushProperties = new Properties();
            pushProperties.load(in);
        } catch (IOException ex) {
            pushProperties = null;
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
        return true;
    }

    public boolean isServiceReady() {
        return true;
    }

    /**
     * Returns false without sending when the service is missing, the user has turned push off or
     * the other push channel is in use. It returns true once a packet is built and handed off. The
     * packet is type 4 carrying the serialized id states when any are known, and type 2 otherwise.
     */
    public boolean sendHeartbeat(boolean isReconnectServIfDisconnect) {
        boolean ret = false;
        if (CommunicationService.getInstance() == null) {
            return ret;
        }
        if (!isPushOpen()) {
            return ret;
        }
        if (MiddlewareProxy.isUseXiaoPush(CommunicationService.getInstance())) {
            return ret;
        }
        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_heartbeat:null:info=enter");
        }
        if (CommunicationService.getInstance().getPushSession() != null
                && CommunicationService.getInstance().getPushSession().isReady()) {
            Logger.debug(tag, "PushService_heartbeat:isReconnectServIfDisconnect=" + isReconnectServIfDisconnect + ",info=connected");
        } else {
            Logger.debug(tag, "PushService_heartbeat:isReconnectServIfDisconnect=" + isReconnectServIfDisconnect + ",info=unConnected");
        }
        String idsStr = null;
        if (pushIdMap.keySet() != null && pushIdMap.keySet().size() > 0) {
            idsStr = serializePushIds(pushIdMap);
        }
        byte[] buffer;
        if (idsStr != null && idsStr.length() > 0) {
            buffer = PushPacketBuilder.buildWithIds(4, pushVersion, idsStr);
            if (Logger.isDebug()) {
                Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_heartbeat:null:info=beat with pushId=" + idsStr);
            }
        } else {
            buffer = PushPacketBuilder.build(2, pushVersion);
            if (Logger.isDebug()) {
                Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_heartbeat:null:info=beat empty");
            }
        }
        if (buffer != null) {
            // Each heartbeat also refreshes the day range, which prunes expired messages.
            updateDayRange();
            sendRequest(buffer, isReconnectServIfDisconnect);
            ret = true;
        }
        return ret;
    }

    /**
     * The fixed request code 10001 and FLAG_UPDATE_CURRENT make repeated calls resolve to the same
     * PendingIntent, so a new alarm replaces the old one. The extra lets CommunicationService tell
     * the heartbeat apart from other start commands.
     */
    public PendingIntent createHeartbeatIntent() {
        Intent intent = new Intent(serviceContext, CommunicationService.class);
        intent.putExtra("pushservice_heartbeat", "heartbeat");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Allows the intent to reach the service even when the app package is stopped, on API
            // 12 and later.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        return PendingIntent.getService(serviceContext, 10001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Needs init to have set serviceContext first. The first beat fires at once, and the alarm
     * wakes the device every heartbeatPeriod milliseconds after that.
     */
    public void startHeartbeat() {

        heartbeatIntent = createHeartbeatIntent();
        heartbeatPeriod = getLongProperty("heartbeat_period", 300000L);
        alarmManager = (AlarmManager) serviceContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), heartbeatPeriod,
                heartbeatIntent);
        this.isServiceReady();
    }

    private void sendRequest(byte[] content, boolean isReconnectServIfDisconnect) {
        Logger.debug(tag, "PushService_request:info=heartbeat-request");
        // The reconnect flag is inverted before it is passed to the request call.
        MiddlewareProxy.request(8888, 0xff00, 0x10000, content, 0, content.length, true, !isReconnectServIfDisconnect,
                true, 1);
    }

    /**
     * The ack is sent before the daily cap check, so the server gets it even for messages that are
     * dropped. The path records state 0 when the cap is hit and 1 after that check. A stored
     * message gets 2, then 3 when a notification is shown, or 4 or 5 after in-app display succeeds
     * or fails. Packets with no header or no items are ignored, and only the first item is used.
     */
    private void handleSanPush(PushPacket packet) {
        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=enter");
        }
        if (MiddlewareProxy.isUseXiaoPush(CommunicationService.getInstance())) {
            return;
        }
        // 如果接收到不合法的包则直接返回
        if (packet.getHeader() == null) {
            return;
        }
        PushItemList list = packet.getItemList();
        if (list == null || list.size() <= 0) {
            return;
        }

        PushItem item = list.get(0);
        if (item == null || item.getContent() == null) {
            if (Logger.isDebug()) {
                Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=item=null," + "item.getServerURI() == null");
            }
            return;
        }

        // 取content stockCode
        String content = item.getContent();
        String stockCode = item.getStockCode();
        String pushScp = "";
        long pushId = item.getPushId();
        sendAck(pushId);
        int contentType = item.getContentType();
        // Once the total reaches total_count (default 500), the push is marked with state 0 and
        // discarded. The low-importance count is queried only when something is already stored
        // today.
        todayTotalCount = countTodayMessages();
        long maxPushPerDay = getLongProperty("total_count", 500L);
        if (todayTotalCount >= maxPushPerDay) {
            updatePushState(pushId, 0);
            if (Logger.isDebug()) {
                Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=outCount,totalCount=" + todayTotalCount);
            }
            return;
        } else if (todayTotalCount > 0) {
            lowImportanceCount = countLowImportanceToday(10);
        } else {
            lowImportanceCount = 0;
        }
        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=save pushId to Server,pushId="
                + pushId + "getSyncType=" + item.getSyncType() + "item.getContentType()=" + item.getContentType());
        }
        // State 1 is saved before the sync type and content checks, so pushes that are rejected
        // below keep state 1.
        updatePushState(pushId, 1);

        int level = 0;
        // Sync types 0, 1 and 3 give level 0, and 2 gives level 1. Any other type ends processing,
        // and only level 0 notifies listeners.
        switch (item.getSyncType()) {
                case 0:
                case 1:
                case 3:
                {
                    level = 0;
                    break;
                }
                case 2:
                {
                    level = 1;
                    break;
                }
            default:
            {
                if (Logger.isDebug()) {
                    Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=default");
                }
                return;
            }
        }

        // Type 0 keeps the content as it is. Types 1 and 2 split it on NUL into text and the seq
        // value, and type 1 also cuts seq at the first '&'. For example, "Hi\0ab&c" gives content
        // "Hi" and seq "ab". Fewer than two parts, or any other type, ends processing.
        switch (contentType) {
                case 0:
                {
                    break;
                }
                case 1:
                {
                    String info[] = content.split("\0");
                    if (info == null || info.length < 2) {
                        return;
                    }
                    content = info[0];
                    pushScp = info[1];
                    if (pushScp.contains("&")) {
                        pushScp = pushScp.split("&")[0];
                    }
                    break;
                }
                case 2:
                {
                    String kuaJuInfo[] = content.split("\0");
                    if (kuaJuInfo == null || kuaJuInfo.length < 2) {
                        return;
                    }
                    content = kuaJuInfo[0];
                    pushScp = kuaJuInfo[1];
                    break;
                }
            default:
            {
                if (Logger.isDebug()) {
                    Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=no type");
                }
                return;
            }
        }

        // Nulls become empty strings so that the database row never holds null for these columns.
        content = (content == null ? "" : content);
        stockCode = (stockCode == null ? "" : stockCode);
        pushScp = (pushScp == null ? "" : pushScp);
        // Sets the new-push flag under the user's id, or under "is_new_push" when no user is
        // known. This happens before the duplicate check, so a repeated push still sets it.
        if (serviceContext != null) {
            SharedPreferences sp = serviceContext.getSharedPreferences("push_setting.dat",
                    Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                // 设置为有新的个股推送
                UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
                if (editor != null) {
                    if (userInfo != null) {
                        editor.putBoolean(userInfo.getUserId(), true);
                    } else {
                        editor.putBoolean("is_new_push", true);
                    }
                    editor.commit();
                }
            }
        }
        // A push id already in the table means the message was stored before, so nothing is
        // inserted or shown again.
        int id = findIdByPushId(Long.toString(pushId));
        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=checkReceivedPush,id=" + id);
        }
        if (id != -1) {
            if (Logger.isDebug()) {
                Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=pushid is aready exist!");
            }
            return;
        }

        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=insertSANMessage_before");
        }
        // Stored with flag 0 (unread); id becomes the new row id, or -1 if the insert fails.
        id = insertMessage(content, stockCode, pushScp, item.getImportance(), item.getSyncType(), 0, pushId, contentType);
        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=insertSANMessage_after");
        }
        updatePushState(pushId, 2);

        // A null UI context means the app is not in the foreground, so a system notification is
        // used.
        boolean showNotification = context == null;
        if (showNotification) {
            if (Logger.isDebug()) {
                Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=showNotification");
            }
            showNotification(serviceContext, content, id);
            updatePushState(pushId, 3);
        }
        else {
            if (Logger.isDebug()) {
                Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=in app");
            }
            // Listeners are told only when level is 0, which comes from sync types 0, 1 and 3.
            if (listeners != null) {
                for (Object listener : listeners) {
                    PushListener l = (PushListener) listener;
                    if (level == 0) {
                        l.onPushReceived();
                    }
                }
            }
            // State 5 is recorded both when the UI manager declines the message and when there is
            // no UI manager.
            UiManager uimanager = MiddlewareProxy.getUiManager();
            if (uimanager != null) {
                boolean succ = uimanager.showPushMessage(content, id);
                if (succ) {
                    updatePushState(pushId, 4);
                }
                else {
                    updatePushState(pushId, 5);
                }
            }
            else {
                // 不展现了，需要设为 展现失败
                updatePushState(pushId, 5);
                if (Logger.isDebug()) {
                    Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=in app,else,not show");
                }
            }
        }
    }

    /**
     * Returns without posting when content is empty, id is negative or the context is null. The
     * stored row id is used as the PendingIntent request code, so each message gets its own
     * intent. The id shifted by 10000 is the notification id, so row 5 posts as 10005.
     */
    private void showNotification(Context notificationWindow, String content, int id) {
        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=showNotification,content="
                + content + "id=" + id + "notificationWindow=" + notificationWindow);
        }
        if (content == null || content.length() == 0 || id < 0 || notificationWindow == null) {
            Logger.debug(tag, "PushService_showNotification:something wrong!," + "content=" + content + ",id=" + id
                + ",notificationWindow=" + notificationWindow);
            return;
        }
        String title = notificationWindow.getResources().getString(R.string.push_service_notification);

        // Hexin reads ACCESS and PUSH_ID to open this stored message.
        Bundle b = new Bundle(2);
        b.putString("ACCESS", "PUSH");
        b.putInt("PUSH_ID", id);

        Intent intent = new Intent(notificationWindow, Hexin.class);
        intent.putExtras(b);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationWindow);

        builder.setSmallIcon(R.drawable.push_small_icon);
        builder.setContentTitle(title);
        builder.setLargeIcon(BitmapFactory.decodeResource(notificationWindow.getResources(), R.drawable.notification_large_icon));
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        builder.setVibrate(vibratePattern);
        builder.setContentIntent(PendingIntent.getActivity(notificationWindow, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentText(content);
        Notification notification = null;
        // Before Jelly Bean a plain notification is built, and from Jelly Bean on BigTextStyle
        // shows the full text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = new NotificationCompat.BigTextStyle(
                    builder).bigText(content).build();
        }
        // Auto-cancel is also set on the flags directly, on top of setAutoCancel.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) notificationWindow
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Logger.isDebug()) {
            Logger.trace(LOG_MODULE, -1, -1, -1, "AM_PUSH_processSan:null:info=showNotification,show");
        }
        if (nm != null) {
            nm.notify(id + 10000, notification);
        }
    }

    /**
     * get the property value
     * 
     * @param key
     *            : the property to get the value
     * @param def
     *            : the default value for the property
     * @return long : the value of the property
     */
    public long getLongProperty(String key, long def) {
        // The value is parsed as an int, so a missing key (parseInt of null) or a value outside
        // the int range falls back to def.
        long ret = def;
        if (pushProperties != null) {
            String value = pushProperties.getProperty(key);
            try {
                ret = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
            }
        }
        return ret;
    }

    /**
     * get the property value
     * 
     * @param key
     *            : the property to get the value
     * @param def
     *            : the value returned when no properties are loaded
     * @return String : the value of the property
     */
    public String getStringProperty(String key, String def) {
        // def is used only when no properties are loaded; with a loaded file, a missing key gives
        // null.
        String ret = null;
        if (pushProperties != null) {
            ret = pushProperties.getProperty(key);
        }
        else {
            ret = def;
        }
        return ret;
    }

    /**
     * If the push_message table is missing, the older sanMessage table is dropped and the helper's
     * onCreate is called directly on the open database.
     */
    private void openDatabase(Context ctx) {
        SQLiteOpenHelper dbHelper = new PushDbHelper(this, ctx, "push.db", null, PUSH_DB_VERSION);
        database = dbHelper.getWritableDatabase();
        if (!tableExists(database)) {
            dropOldTable(database);
            dbHelper.onCreate(database);
        }
    }

    private void dropOldTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "sanMessage");
    }

    /**
     * Counts sqlite_master rows naming push_message and returns true only when the count is
     * exactly one.
     */
    private boolean tableExists(SQLiteDatabase db) {
        int count = 0;
        StringBuilder sql = new StringBuilder();
        sql.append("select count(type) from sqlite_master where type='table' and name in (");
        sql.append("'").append("push_message");
        sql.append("')");
        Cursor c = db.rawQuery(sql.toString(), null);
        if (c != null) {
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
            c.close();
        }
        return count == 1;
    }

    private boolean isDatabaseOpen() {
        return (database != null) && (database.isOpen());
    }

    /**
     * Time is stored as the string form of the current epoch milliseconds. The result is the new
     * row id cast to int, or -1 when the database is closed or SQLiteDatabase.insert fails.
     */
    public int insertMessage(String content, String stockcode, String seq, int importance, int type, int flag,
            long pushId, int contentType) {
        int result = -1;
        if (!isDatabaseOpen()) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("stockcode", stockcode);
        values.put("seq", seq);
        values.put("importance", importance);
        values.put("type", type);
        values.put("time", System.currentTimeMillis() + "");
        values.put("pushid", String.valueOf(pushId));
        values.put("contenttype", contentType);
        values.put("flag", flag);
        result = (int) database.insert("push_message", "content", values);
        return result;
    }

    /**
     * Returns the _id of the first row with a matching pushid, or -1 when there is none or the
     * database is closed.
     */
    private int findIdByPushId(String pushId) {
        if (!isDatabaseOpen()) {
            return -1;
        }
        String pushSql = "SELECT _id FROM " + "push_message" + " where " + "pushid"
            + " = '" + pushId + "'";
        Cursor c = database.rawQuery(pushSql, null);
        int id = -1;
        if (null != c && c.moveToFirst()) {
            id = c.getInt(0);
        }
        if (c != null) {
            c.close();
        }
        return id;
    }

    /**
     * SQL errors are swallowed, and nothing happens when the database is closed.
     */
    private void updateFlag(int id, int flag) {

        if (isDatabaseOpen()) {
            String sql = "UPDATE " + "push_message"
                + " SET " + "flag"
                + " = " + flag + " WHERE " + "_id" + " = " + id;
            try {
                database.execSQL(sql);
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * Returns null when the database is closed; the caller must close the cursor it gets.
     */
    private Cursor queryMessageCursor(int id) {
        Cursor cursor = null;
        if (isDatabaseOpen()) {
            String sql = "SELECT " + "content" + ", " + "stockcode"
                + ", " + "seq" + ", " + "importance" + ", "
                + "type" + ", " + "flag" + ", "
                + "time" + "," + "pushid" + ", "
                + "contenttype" + " FROM " + "push_message" + " WHERE "
                + "_id" + " = " + id;
            cursor = database.rawQuery(sql, null);
        }
        return cursor;
    }

    /**
     * With both bounds at zero on the first call, now exceeds dayStartMillis, so the range is
     * computed. The range is today from 00:00:00.000 to 23:59:59. After that, the calendar steps
     * back messageReserveDays days to that day's midnight, and rows at or before it are deleted.
     * With the default of 2, only messages from yesterday and today are kept.
     */
    private void updateDayRange() {
        long now = System.currentTimeMillis();
        if ((now > dayStartMillis) || (now < dayEndMillis)) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            dayStartMillis = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 99);
            dayEndMillis = calendar.getTimeInMillis();
            // 删除保留天数之前的消息
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - messageReserveDays);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            deleteMessagesBefore(calendar.getTimeInMillis());
        }
    }

    /**
     * The delete is skipped when the connection is locked by this thread or another, and every
     * failure is swallowed.
     */
    private void deleteMessagesBefore(long millis) {
        try {
            if (isDatabaseOpen()) {
                String sql = "DELETE FROM " + "push_message" + " WHERE " + "time"
                    + " <=  '" + millis + "'";

                if (!database.isDbLockedByCurrentThread() && !(database.isDbLockedByOtherThreads())) {
                    try {
                        database.execSQL(sql);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Counts today's rows with importance below maxImportant using the same day bounds as
     * updateDayRange. It returns 0 when the database is closed or the query fails.
     */
    private int countLowImportanceToday(int maxImportant) {
        int count = 0;
        if (isDatabaseOpen()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayMillisStart = calendar.getTimeInMillis();

            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 99);
            long todayMillisEnd = calendar.getTimeInMillis();
            try {
                String sql = "SELECT COUNT(" + "_id" + ") FROM " + "push_message" + " WHERE "
                    + "importance" + " < " + maxImportant + " AND "
                    + "time" + " BETWEEN " + "'" + todayMillisStart + "'" + " AND " + "'"
                    + todayMillisEnd + "'";
                Cursor cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                        cursor.close();
                    }
                    else {
                        cursor.close();
                    }
                }
            } catch (Exception e) {

            }
        }
        return count;
    }

    /**
     * Counts rows whose time falls inside today, bounds included. It returns 0 when the database
     * is closed or the query throws.
     */
    public int countTodayMessages() {
        int count = 0;
        if (isDatabaseOpen()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayMillisStart = calendar.getTimeInMillis();

            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 99);
            long todayMillisEnd = calendar.getTimeInMillis();
            String sql = "SELECT COUNT(" + "_id" + ") FROM " + "push_message" + " where "
                + "time" + " BETWEEN " + "'" + todayMillisStart + "'" + " AND " + "'"
                + todayMillisEnd + "'";
            try {
                Cursor cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                        cursor.close();
                    }
                    else {
                        cursor.close();
                    }
                }
            } catch (Exception e) {

            }
        }
        return count;
    }

    /**
     * Creates the single instance on first use without synchronization.
     */
    public static PushService getInstance() {
        if (instance == null) {
            instance = new PushService();
        }
        return instance;
    }

    /**
     * Every opened message is first marked read in MessageCenterManager. Content type 2 is parsed
     * as JSON into a QuoteRequest, which is then opened through KefuHelper. Other types open the
     * stock screen for importance 0 and 2, or a full view built from the message for importance 1
     * and 3. Any other importance only marks the message read in the center.
     */
    public void openPushMessage(int id) {
        if (id >= 0) {
            PushService ps = getInstance();
            NoticeItem noticeItem = ps.loadMessage(id);
            if (noticeItem != null) {
                String stockcode = noticeItem.getStockCode();
                String message = noticeItem.getContent();
                String pushid = noticeItem.getPushId();
                int messageImportance = noticeItem.getImportance();
                int contentType = noticeItem.getContentType();
                MessageCenterManager.getInstance().markPushReaded(pushid);
                if (contentType == 2) {
                    try {
                        JSONObject json = new JSONObject(message);
                        if (json != null) {
                            QuoteRequest item = HexinUtils.parseJsonToModel(json);
                            if (item != null) {
                                item.messageId = noticeItem.getId();
                                try {
                                    // A stored time that does not parse as an int is logged, and
                                    // the request goes ahead without it.
                                    item.time = Integer.parseInt(noticeItem.getTime());
                                } catch (Exception e) {
                                    Logger.log("PushService", "time is invalid！！！！");
                                }
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    // Resets a counter in shared preferences before opening, on
                                    // Jelly Bean and later.
                                    PreferenceUtil.putInt(HexinApplication.getInstance().getApplicationContext(), "sp_enter_txxx_skim", "sp_key_enter_txxx_num", 0);
                                }
                                KefuHelper.openKefu(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    switch (messageImportance) {
                            case 0:
                            case 2:
                            {
                                // Nothing is opened or marked read when the stock code has no
                                // known name.
                                String stockName = MiddlewareProxy.getStockName(stockcode);
                                if (stockName != null) {
                                    StockInfo par = new StockInfo(stockName, stockcode);
                                    PushService.getInstance().markAsRead(id);
                                    GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, 2205, (byte) 1, null);
                                    FrameActionBase streArena = new FrameActionBase(1, par);
                                    streArena.prepare();
                                    action.setParam(streArena);
                                    MiddlewareProxy.executorAction(action);

                                    // 用户行为统计
                                    MiddlewareProxy.getUserBehaviorInstance().record(pushid, 1);
                                }
                                break;
                            }
                            case 1:
                            case 3:
                            {
                                if (message != null) {
                                    PushService.getInstance().markAsRead(id);
                                    UiManager uiman = MiddlewareProxy.getUiManager();
                                    ActionRequest2 action = new ActionRequest2(1, 2727);
                                    FrameActionBase wholeViewAction = new FrameActionBase(19, null);
                                    // The message and a fixed code are formatted into the resource
                                    // string that becomes the payload of the view action.
                                    wholeViewAction.setPayload(String.format(uiman.getActivity().getString(R.string.push_service_open_push_message),
                                            message, "GN037.08.160.1.32"));
                                    action.setParam(wholeViewAction);
                                    MiddlewareProxy.executorAction(action);
                                    // 用户行为统计
                                    UserBehavior userBehavior = MiddlewareProxy.getUserBehaviorInstance();
                                    if (userBehavior != null) {
                                        userBehavior.record(pushid, 1);
                                    }
                                }
                                break;
                            }
                    }
                }
            }
        }
    }

    /**
     * Ignores ids of zero or less and negative states. It creates or updates the holder, then
     * saves the whole serialized map on every call.
     */
    public void updatePushState(long pushId, int pushState) {
        if (pushId > 0 && pushState >= 0 && pushIdMap != null) {
            PushHolder ph = (PushHolder) pushIdMap.get(pushId);
            if (ph == null) {
                ph = new PushHolder(this);
                ph.state = pushState;
                ph.pushId = pushId;
                pushIdMap.put(pushId, ph);
            }
            else {
                ph.state = pushState;
                pushIdMap.put(pushId, ph);
            }
            String pushInfo = serializePushIds(pushIdMap);
            PushConnectManager.getInstance().getPushInfo().savePushIds(CommunicationService.getInstance(), pushInfo);
        }
    }

    /**
     * 对pushmap进行序列化
     * 
     * @param hashmaps
     * @return:String, 序列化结果
     */
    private String serializePushIds(HashMap hashmaps) {
        if (hashmaps == null) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        Set<Long> keys = hashmaps.keySet();
        int count = 0;
        for (Long key : keys) {
            count++;
            PushHolder ph = (PushHolder) hashmaps.get(key);
            if (count >= hashmaps.keySet().size()) {
                sbf.append(ph.pushId).append(":").append(ph.state);
            }
            else {
                sbf.append(ph.pushId).append(":").append(ph.state).append(",");
            }
        }
        return sbf.toString();
    }

    /**
     * 发送ack
     * 
     * @param pushId
     */
    public static void sendAck(long pushId) {
        PushPacketItem packageItem = new PushPacketItem(16, String.valueOf(pushId).getBytes());
        List<PushPacketItem> list = new ArrayList<PushPacketItem>();
        list.add(packageItem);
        byte[] buffer = PushPacketBuilder.buildWithItems(5, pushVersion, list);
        MiddlewareProxy.request(8888, 0xff00, 0x20000, buffer, 0, buffer.length, true, true, true, 1);
    }
}
