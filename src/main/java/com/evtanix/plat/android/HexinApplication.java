package com.evtanix.plat.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.Hashtable;
import java.util.Timer;

import unnamed.AppFrameManager;
import unnamed.HexinAppTimerTask;
import unnamed.ListNode;
import unnamed.PreferenceUtil;
import unnamed.SettingValues;

/**
 * The application. At its creation the app frame (AndroidAppFrame) makes the managers and hands
 * them to MiddlewareProxy.init and the plug-in manager reads its installation list; the
 * application then keeps the state its pages share: the node of the page shown last, saved list
 * positions, the typeface of the quote digits, and the user's switches.
 */
public class HexinApplication extends Application {

    private static final String PREFS = "hexin_application";

    private static HexinApplication instance;

    private ListNode lastPageNode;

    private Typeface digitalTypeface;

    private SettingValues settingValues;

    private SettingValues pageStateValues;

    private SettingValues savedPageState;

    private final Hashtable techTitles = new Hashtable();

    private Timer timer;

    private boolean timerDone;

    private Timer retryTimer;

    private String userId;

    private boolean loginRequired;

    private int hgtTab = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppFrameManager.getAppFrame().onStart();
        BullBundleManager.getInstance().init(this);
    }

    public static HexinApplication getInstance() {
        return instance;
    }

    /**
     * @return the tab last selected on the Shanghai-Hong Kong connect panel, -1 for none
     */
    public int getHgtTab() {
        return hgtTab;
    }

    public void setHgtTab(int tab) {
        hgtTab = tab;
    }

    public ListNode getLastPageNode() {
        return lastPageNode;
    }

    public void setLastPageNode(ListNode node) {
        lastPageNode = node;
    }

    public Typeface getDigitalTypeface() {
        return digitalTypeface;
    }

    public void setDigitalTypeface(Typeface typeface) {
        digitalTypeface = typeface;
    }

    /**
     * @return the sort setting the quote lists open with, or null
     */
    public SettingValues getSettingValues() {
        return settingValues;
    }

    public void saveSettingValues(SettingValues values) {
        settingValues = values;
    }

    public SettingValues getPageStateValues() {
        return pageStateValues;
    }

    public void setPageStateValues(SettingValues values) {
        pageStateValues = values;
    }

    public SettingValues getSavedPageState() {
        return savedPageState;
    }

    public void setSavedPageState(SettingValues values) {
        savedPageState = values;
    }

    /**
     * @return the titles of the technical indicators by name, filled as they are learnt
     */
    public Hashtable getHashtable() {
        return techTitles;
    }

    /**
     * @return when the self-selected stocks were last synchronised, 0 for never
     */
    public long getLastSyncTime() {
        return PreferenceUtil.getLong(this, "_sp_syn_time_after_auth_success", "syn_selfstock_time");
    }

    /**
     * Keeps the id of the user logged in.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return true when trading asks the user to log in again first
     */
    public boolean isLoginRequired() {
        return loginRequired;
    }

    /**
     * @return true when the average lines are drawn on the charts
     */
    public boolean isMainSwitchOn() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("average_line", true);
    }

    public void setAverageLineEnabled(boolean enabled) {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("average_line", enabled).commit();
    }

    /**
     * Keeps the data of the securities firm the user trades with.
     */
    public void saveQsData(String data) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("qs_data", data);
        editor.commit();
    }

    public Timer getRetryTimer() {
        return retryTimer;
    }

    public void setRetryTimer(Timer timer) {
        retryTimer = timer;
    }

    /**
     * The screen went off: after the trade timeout the user is logged out of trading.
     */
    public void onScreenOff() {
        int minutes = PreferenceUtil.getInt(this, "_sp_quitweituo_timeout", "quitweituo_timeout", 30);
        if (timer != null) {
            timer.cancel();
        }
        timerDone = false;
        timer = new Timer();
        timer.schedule(new HexinAppTimerTask(this), minutes * 60L * 1000L);
    }

    /**
     * The screen came on: before the timeout the trade login is kept, after it the trade state of
     * the logged-out user is cleared.
     */
    public void onScreenOn() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerDone) {
            timerDone = false;
            MiddlewareProxy.resetWeituoState();
        }
    }

    public static Timer getTimer(HexinApplication app) {
        return app.timer;
    }

    public static void setTimer(HexinApplication app, Timer timer) {
        app.timer = timer;
    }

    /**
     * Marks the timeout's logout as sent.
     */
    public static void setTimerDone(HexinApplication app, boolean done) {
        app.timerDone = done;
    }
}
