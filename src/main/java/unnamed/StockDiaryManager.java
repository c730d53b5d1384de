/*
 * Keeps each user's stock diary reminders in a JSON file under the app cache, schedules a wake-up
 * alarm for each entry, and shows a dialog and a notification when an alarm's intent comes back.
 * saveAllStockDiary replaces the whole file from a server list, while saveStockDiary merges single
 * entries by type. Both schedule alarms through a service PendingIntent whose request code is the
 * entry's type. handleClockIntent alerts only if the entry's author matches the cached user and
 * the stored list still holds that type, so the type acts as the entry's identity throughout.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.evtanix.android.component.stockdiary.StockDiaryInfo;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.plat.android.R;

/**
 * 股票日记的本地缓存、闹钟提醒，以及提醒时的弹窗和通知栏消息。
 */
public class StockDiaryManager {

    /**
     * @return 返回股票日记cache地址
     */
    private static String getStockDiaryDir() {
        // Builds <cache dir>/stockdiary/ with a trailing separator and creates it on first use, so
        // callers can append a file name directly; for user id 42 the list file is <cache
        // dir>/stockdiary/42_stock_diary.txt.
        final String stockDiaryDir = HexinApplication.getInstance().getCacheDir() + File.separator
                + "stockdiary" + File.separator;
        final File fileDir = new File(stockDiaryDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return stockDiaryDir;
    }

    /**
     * 在此方法中完成弹窗和通知栏提醒的处理。
     */
    public static void handleClockIntent(Intent clockIntent) {
        Logger.debug("StockDiary", "receiveStockDiaryClock");
        // The entry arrives under intent_bundle, the key that getStockDiaryPendingIntent writes;
        // an extra of another Serializable type would make this cast throw ClassCastException.
        StockDiaryInfo stockDiaryInfo = (StockDiaryInfo) clockIntent
                .getSerializableExtra("intent_bundle");
        // Nothing is shown for a null entry or for one that fails isStockDiaryValid, so a reminder
        // whose type has since left the stored list stays silent.
        if (stockDiaryInfo != null && isStockDiaryValid(stockDiaryInfo)) {
            showWindowDialog(stockDiaryInfo);
            showNotification(stockDiaryInfo);
        }
    }

    private static void showNotification(StockDiaryInfo stockDiaryInfo) {
        if (stockDiaryInfo != null) {
            String stockDiaryMsg = stockDiaryInfo.getContent();
            int stockScocketType = stockDiaryInfo.getType();
            // The type serves as both the PendingIntent request code and the notification id, so
            // reminders of different types stack, while a second reminder of the same type
            // replaces the earlier notification.
            if (stockDiaryMsg != null && stockDiaryMsg.length() != 0 && stockScocketType >= 0) {
                Bundle b = new Bundle(2);
                b.putString("ACCESS", "STOCK_DIARY");
                b.putSerializable("STOCK_DIARY_INFO", stockDiaryInfo);

                // These extras match the ones jumpToHexinPage sends, so tapping the notification
                // opens the main screen with the same ACCESS marker and entry as the dialog's
                // positive button.
                Intent intent = new Intent(HexinApplication.getInstance(), Hexin.class);
                intent.putExtras(b);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        HexinApplication.getInstance());
                builder.setSmallIcon(R.drawable.push_small_icon);
                builder.setContentTitle(HexinApplication.getInstance().getResources()
                        .getString(R.string.stock_diary_manager_notification));
                builder.setLargeIcon(BitmapFactory.decodeResource(HexinApplication.getInstance()
                        .getResources(), R.drawable.notification_large_icon));
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                // FLAG_UPDATE_CURRENT rewrites the extras of an existing PendingIntent with the
                // same request code, so a tap delivers the latest entry of that type.
                PendingIntent pendingIntent = PendingIntent.getActivity(HexinApplication.getInstance(),
                        stockScocketType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setContentText(stockDiaryMsg);
                Notification notification = null;
                // BigTextStyle 从 API 16 起才使用
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    notification = builder.build();
                } else {
                    notification = new NotificationCompat.BigTextStyle(builder).bigText(stockDiaryMsg).build();
                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationManager manager = (NotificationManager) HexinApplication.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(stockScocketType, notification);
            }
        }

    }

    private static void showWindowDialog(final StockDiaryInfo stockDiaryInfo) {
        Logger.debug("StockDiary", "showWindowDialog");
        // An entry with null content shows no dialog. The negative button only dismisses, while
        // the positive one calls jumpToHexinPage with this entry before dismissing.
        if (stockDiaryInfo != null && stockDiaryInfo.getContent() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HexinApplication.getInstance());
            AlertDialog mAlertDialog = builder
                    .setTitle(
                            HexinApplication.getInstance().getResources()
                                    .getString(R.string.stock_diary_manager_notification))
                    .setMessage(stockDiaryInfo.getContent())
                    .setNegativeButton(
                            HexinApplication.getInstance().getResources().getString(R.string.wei_tuo_chicang_stock_list_ok),
                            new DialogDismissListener())
                    .setPositiveButton(
                            HexinApplication.getInstance().getResources().getString(R.string.alert_dialog),
                            new DiaryJumpListener(stockDiaryInfo)).create();
            // Showing a dialog built on the application context needs a system window type such as
            // TYPE_SYSTEM_ALERT, and on Android that type needs the system alert window
            // permission.
            mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mAlertDialog.show();
        }
    }

    // 带着股票日记信息打开主界面
    static void jumpToHexinPage(final StockDiaryInfo stockDiaryInfo) {
        Logger.debug("StockDiary", "jumpToHexinPage");
        Bundle b = new Bundle(2);
        b.putString("ACCESS", "STOCK_DIARY");
        b.putSerializable("STOCK_DIARY_INFO", stockDiaryInfo);

        Intent intent = new Intent(HexinApplication.getInstance(), Hexin.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        HexinApplication.getInstance().startActivity(intent);
    }

    private static boolean isStockDiaryValid(StockDiaryInfo stockDiaryInfo) {
        Logger.debug("StockDiary", "isStockDiaryValid");
        boolean isValid = false;
        if (stockDiaryInfo != null) {
            // Three checks run in order: a non-blank cached user id, an author equal to it, and an
            // entry of the same type in that user's stored list. The author comes from the user id
            // passed to the parsers, so an alarm saved while another user was logged in fails the
            // second check.
            String userId = HexinUtils.getUserIdFromCache();
            if (userId == null || "".equals(userId.trim())) {
                Logger.debug("StockDiary", "isStockDiaryValid userId error");
                return isValid;
            }
            if (!userId.equals(stockDiaryInfo.getAuthor())) {
                Logger.debug("StockDiary", "isStockDiaryValid userId 不同 userId=" + userId
                        + ",userid=" + stockDiaryInfo.getAuthor());
                return isValid;
            }
            ArrayList userStockDiray = getUserStockDiaryList(userId);
            isValid = isStockDiaryExist(stockDiaryInfo, userStockDiray);
        }

        return isValid;
    }

    /**
     * 读取该用户缓存在本地的股票日记列表，没有缓存时返回空列表。
     */
    public static ArrayList getUserStockDiaryList(String userId) {
        // Never returns null: a missing file or unreadable content gives an empty list, and a
        // parse error gives the entries read before it.
        Logger.debug("StockDiary", "getUserStockDiaryList");
        final String stockDiaryFile = "_stock_diary.txt";
        // The path is the user id plus _stock_diary.txt; deleteStockDiaryFile and
        // saveStockDiaryToFile build the same path, so all three must change together.
        String stockDiaryFilePath = userId + stockDiaryFile;
        stockDiaryFilePath = getStockDiaryDir() + stockDiaryFilePath;
        File file = new File(stockDiaryFilePath);
        ArrayList userStockDiaryList = new ArrayList();
        if (file.exists()) {
            String jsonStringArray = HexinUtils.readStringCache(file);
            if (jsonStringArray != null) {
                userStockDiaryList = parseStockDiaryJsonArray(jsonStringArray, userId);
            }
        }
        return userStockDiaryList;
    }

    /**
     * 删除当前用户的股票日记缓存文件。
     */
    private static void deleteStockDiaryFile(String userId) {
        final String stockDiaryFile = "_stock_diary.txt";
        String stockDiaryFilePath = userId + stockDiaryFile;
        stockDiaryFilePath = getStockDiaryDir() + stockDiaryFilePath;
        File file = new File(stockDiaryFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private static boolean isStockDiaryExist(StockDiaryInfo stockDiaryInfo, ArrayList userStockDiray) {
        Logger.debug("StockDiary", "isStockDiaryExist");
        boolean isValid = false;
        if (userStockDiray == null || userStockDiray.isEmpty()) {
            return isValid;
        }
        // Only types are compared, so the stored entry may differ in time or text and still count.
        // With types [3, 5] stored, an alarm of type 5 passes and one of type 7 fails, and a null
        // or empty list fails at once.
        int type = stockDiaryInfo.getType();
        for (Iterator iterator = userStockDiray.iterator(); iterator.hasNext();) {
            StockDiaryInfo saveStockDiaryInfo = (StockDiaryInfo) iterator.next();
            if (saveStockDiaryInfo.getType() == type) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    public static boolean saveAllStockDiary(String stockDiaryString, String userId) {
        Logger.debug("StockDiary", "saveAllStockDiary stockDiaryString=" + stockDiaryString);
        // A blank string, or a reply that yields no parsable entries, deletes the user's file and
        // returns false, so the server list fully replaces the cache and an empty one clears it.
        if (stockDiaryString == null || "".equals(stockDiaryString.trim())) {
            deleteStockDiaryFile(userId);
            return false;
        }
        // Expects an object with a list array; a bad entry stops parsing, and only the entries
        // before it are kept.
        ArrayList receiveStockDiaryList = parseStockDiaryJsonStr(stockDiaryString, userId);
        if (receiveStockDiaryList == null || receiveStockDiaryList.size() <= 0) {
            deleteStockDiaryFile(userId);
            return false;
        } else {
            // The file is written first, then an alarm is set for each entry. Past-dated entries
            // are still stored, and the result is true whatever the alarms returned.
            saveStockDiaryToFile(receiveStockDiaryList, userId);
            for (Iterator iterator = receiveStockDiaryList.iterator(); iterator.hasNext();) {
                StockDiaryInfo stockDiaryInfo = (StockDiaryInfo) iterator.next();
                addStockDiaryToAlarmClock(stockDiaryInfo);
            }
            return true;
        }
    }

    /**
     * 以同type的方式保存在本地，存在服务器传过来的，相同的type信息也进行覆盖操作。
     */
    public static boolean saveStockDiary(String stockDiaryString, String userId) {
        Logger.debug("StockDiary", "saveStockDiary stockDiaryString=" + stockDiaryString);
        // Unlike saveAllStockDiary, a blank string leaves the file alone.
        if (stockDiaryString == null || "".equals(stockDiaryString.trim())) {
            return false;
        }
        // The payload is one JSON object, so this list holds one entry or none. None, caused by a
        // missing required key, returns false without touching the file.
        ArrayList receiveStockDiaryList = parseSingleStockDiaryJson(stockDiaryString, userId);
        boolean isSucess = false;
        if (receiveStockDiaryList != null && receiveStockDiaryList.size() > 0) {
            ArrayList cacheStockDiaryList = getUserStockDiaryList(userId);
            // getUserStockDiaryList never returns null, so only the size test matters here, and
            // addAll works on the empty list it returned.
            if (cacheStockDiaryList == null || cacheStockDiaryList.size() < 1) {
                // 直接添加原来是空来的
                cacheStockDiaryList.addAll(receiveStockDiaryList);
                for (Iterator iterator = receiveStockDiaryList.iterator(); iterator.hasNext();) {
                    StockDiaryInfo stockDiaryInfo = (StockDiaryInfo) iterator.next();
                    addStockDiaryToAlarmClock(stockDiaryInfo);
                }
            } else {
                // 如果存在则进行覆盖,
                int cacheStockDiaryListSize = cacheStockDiaryList.size();
                for (Iterator iterator = receiveStockDiaryList.iterator(); iterator.hasNext();) {
                    StockDiaryInfo stockDiaryInfo = (StockDiaryInfo) iterator.next();
                    int type = stockDiaryInfo.getType();
                    boolean isCover = false;
                    for (int i = 0; i < cacheStockDiaryListSize; i++) {
                        StockDiaryInfo cacheStockDiaryInfo = (StockDiaryInfo) cacheStockDiaryList
                                .get(i);
                        if (cacheStockDiaryInfo.getType() == type) {
                            // A match is replaced in place, keeping list order: cached types [3,
                            // 5] with a received 5 give [3, new 5], and a received 7 gives [3, 5,
                            // 7].
                            cacheStockDiaryList.set(i, stockDiaryInfo);
                            isCover = true;
                            break;
                        }
                    }
                    if (!isCover) {
                        cacheStockDiaryList.add(stockDiaryInfo);
                    }
                    // 添加到系统闹钟
                    addStockDiaryToAlarmClock(stockDiaryInfo);
                }
            }
            saveStockDiaryToFile(cacheStockDiaryList, userId);// 存放到文件中
            // Success is reported even when the alarm was skipped because its time had passed.
            isSucess = true;
        }
        return isSucess;

    }

    private static void saveStockDiaryToFile(ArrayList receiveStockDiaryList, String userId) {
        Logger.debug("StockDiary", "saveStockDiaryToFile");
        if (receiveStockDiaryList != null && receiveStockDiaryList.size() > 0) {
            // Each entry is written with the keys id, title, message, time and url, which all
            // three parsers read back. Type goes under id and stock code under url; the author is
            // not stored but is restored from the user id on reading.
            final JSONArray jsonArray = new JSONArray();
            for (Iterator iterator = receiveStockDiaryList.iterator(); iterator.hasNext();) {
                StockDiaryInfo stockDiaryInfo = (StockDiaryInfo) iterator.next();
                JSONObject entry = new JSONObject();
                try {
                    entry.put("id", stockDiaryInfo.getType());
                    entry.put("title", stockDiaryInfo.getTitle());
                    entry.put("message", stockDiaryInfo.getContent());
                    entry.put("time", stockDiaryInfo.getTime());
                    entry.put("url", stockDiaryInfo.getStockCode());
                    jsonArray.put(entry);
                } catch (JSONException e) {
                    // An entry that fails to serialize is skipped, and the rest are still written.
                    e.printStackTrace();
                }

            }
            // An empty input, or every entry failing, leaves the existing file as it was instead
            // of deleting it.
            if (jsonArray.length() >= 1) {
                // 进行存储。
                final String stockDiaryFile = "_stock_diary.txt";
                String stockDiaryFilePath = userId + stockDiaryFile;
                stockDiaryFilePath = getStockDiaryDir() + stockDiaryFilePath;
                File file = new File(stockDiaryFilePath);
                if (file.exists()) {
                    file.delete();
                }
                HexinUtils.writeStringCache(file, jsonArray.toString());
            }
        }

    }

    private static boolean addStockDiaryToAlarmClock(StockDiaryInfo stockDiaryInfo) {
        long startTime = stockDiaryInfo.getTimeMillis();
        long currentTime = System.currentTimeMillis();
        boolean isSucess = true;
        // Only a time strictly after now is scheduled; a past or equal time logs an error and
        // returns false.
        if (startTime > currentTime) {
            Logger.debug("StockDiary", "addStockDiaryToAlarmClock");
            PendingIntent pendingIntent = getStockDiaryPendingIntent(stockDiaryInfo);
            AlarmManager alarmManager = (AlarmManager) HexinApplication.getInstance().getSystemService(
                    Context.ALARM_SERVICE);
            // RTC_WAKEUP fires at wall-clock time and wakes the device. Because the PendingIntent
            // is keyed by type, scheduling a type again replaces its earlier alarm rather than
            // adding another.
            alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
        } else {
            isSucess = false;
            Logger.error("StockDiary", "addStockDiaryToAlarmClock error startTime=" + startTime);
        }
        return isSucess;
    }

    /**
     * 以股票日记的type作为requestCode，使每条提醒对应各自的PendingIntent。
     */
    private static PendingIntent getStockDiaryPendingIntent(StockDiaryInfo stockDiaryInfo) {
        Logger.debug("StockDiary", "getStockDiaryPendingIntent");
        PendingIntent pendingInent = null;
        // Only positive types get an intent, and type 0 or less returns null. The service later
        // gets the entry back under intent_bundle, which handleClockIntent reads.
        if (stockDiaryInfo != null && stockDiaryInfo.getType() > 0) {
            Intent clockIntent = new Intent(HexinApplication.getInstance(), CommunicationService.class);
            clockIntent.putExtra("hexin_connect_stock_diary_key",
                    "hexin_connect_stock_diary_flag");

            clockIntent.putExtra("intent_bundle", stockDiaryInfo);
            // FLAG_UPDATE_CURRENT keeps one PendingIntent per type and swaps in the newest entry's
            // extras.
            pendingInent = PendingIntent.getService(HexinApplication.getInstance(), stockDiaryInfo.getType(),
                    clockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingInent;
    }

    /**
     * 解析本地缓存的股票日记json数组
     */
    private static ArrayList parseStockDiaryJsonArray(String stockDiaryJsonStr, String userId) {
        Logger.debug("StockDiary", "parseStockDiaryJsonArray");
        // Reads the cache file format: id, message and url are required through getInt and
        // getString, while title and time fall back to empty strings through optString. The first
        // entry that breaks these rules stops the loop, and the entries before it are kept.
        ArrayList stockDiaryInfoList = new ArrayList();
        if (stockDiaryJsonStr != null) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(stockDiaryJsonStr);
                final int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);
                    StockDiaryInfo stockDiaryInfo = new StockDiaryInfo();
                    stockDiaryInfo.setType(entry.getInt("id"));
                    stockDiaryInfo.setTitle(entry.optString("title"));
                    stockDiaryInfo.setContent(entry.getString("message"));
                    stockDiaryInfo.setTime(entry.optString("time"));
                    stockDiaryInfo.setStockCode(entry.getString("url"));
                    stockDiaryInfo.setAuthor(userId);// 保存作者
                    stockDiaryInfoList.add(stockDiaryInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("StockDiary", "parseStockDiaryJsonArray error =" + e.getMessage());
            }
        }
        return stockDiaryInfoList;
    }

    /**
     * 解析单条股票日记的json。
     */
    private static ArrayList parseSingleStockDiaryJson(String stockDiaryJsonStr, String userId) {
        Logger.debug("StockDiary", "parseStockDiaryJsonArray");
        // Parses one object with the same key rules as the cache format; a missing required key or
        // non-object text yields an empty list.
        ArrayList stockDiaryInfoList = new ArrayList();
        if (stockDiaryJsonStr != null) {
            JSONObject entry = null;
            try {
                entry = new JSONObject(stockDiaryJsonStr);
                StockDiaryInfo stockDiaryInfo = new StockDiaryInfo();
                stockDiaryInfo.setType(entry.getInt("id"));
                stockDiaryInfo.setTitle(entry.optString("title"));
                stockDiaryInfo.setContent(entry.getString("message"));
                stockDiaryInfo.setTime(entry.optString("time"));
                stockDiaryInfo.setStockCode(entry.getString("url"));
                stockDiaryInfo.setAuthor(userId);// 保存作者
                stockDiaryInfoList.add(stockDiaryInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("StockDiary", "parseStockDiaryJsonArray error =" + e.getMessage());
            }
        }
        return stockDiaryInfoList;

    }

    /**
     * 解析服务端返回的股票日记json，条目在"list"数组中。
     * 
     * @return 解析出的股票日记列表，出错时返回已解析的部分
     */
    private static ArrayList parseStockDiaryJsonStr(String jsonStr, String userId) {
        Logger.debug("StockDiary", "parseStockDiaryJsonStr");
        ArrayList stockDiaryInfoList = new ArrayList();
        if (jsonStr != null) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStr);

                // A reply without a list array throws here and returns an empty list, which makes
                // saveAllStockDiary delete the user's file.
                JSONArray jsonArray = jsonObj.getJSONArray("list");
                final int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);
                    StockDiaryInfo stockDiaryInfo = new StockDiaryInfo();
                    stockDiaryInfo.setType(entry.getInt("id"));
                    stockDiaryInfo.setTitle(entry.optString("title"));
                    stockDiaryInfo.setContent(entry.getString("message"));
                    stockDiaryInfo.setTime(entry.optString("time"));
                    stockDiaryInfo.setStockCode(entry.getString("url"));
                    stockDiaryInfo.setAuthor(userId);
                    stockDiaryInfoList.add(stockDiaryInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("StockDiary", "parseStockDiaryJsonStr error =" + e.getMessage());
            }
        }
        return stockDiaryInfoList;
    }
}
