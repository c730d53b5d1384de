/*
 * Builds the system settings page in code as rows of switches and choice rows. Switch changes go
 * to separate listener classes that call back through the static helpers, such as setNightMode.
 * The timeout and server rows open a choice dialog built by showChoice, whose confirm and cancel
 * listeners read and update the page through the static accessors. refresh reloads every row from
 * the saved settings; it runs when the page comes to the foreground and after the timeout dialog
 * is dismissed, and it needs onFinishInflate to have built the rows first.
 */
package com.evtanix.android.component.v14;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;

import unnamed.ActionItem;
import unnamed.CancelDialogClickListener;
import unnamed.KeepAliveSwitchListener;
import unnamed.NightModeSwitchListener;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.RotationSwitchListener;
import unnamed.ServerDialogCancelListener;
import unnamed.ServerSelectConfirmListener;
import unnamed.SystemConfigRefreshTask;
import unnamed.TimeoutConfirmClickListener;

/**
 * The system settings page: night mode, automatic reconnection of trading, screen rotation, the
 * timeout after which trading signs out, and the quote server.
 */
public class SystemConfig extends LinearLayout implements PageLifecycle, View.OnClickListener {
    /**
     * The timeout names and minutes are parallel arrays, so index i names TIMEOUT_MINUTES[i].
     */
    private static final String[] TIMEOUT_NAMES = {"10分钟", "30分钟", "60分钟", "120分钟"};
    private static final int[] TIMEOUT_MINUTES = {10, 30, 60, 120};
    /**
     * The index of a server name is the server type, as used by resolveServer and refresh.
     */
    private static final String[] SERVER_NAMES = {"自动选择", "电信主站", "联通主站", "VIP主站"};

    /** The timeout chosen last, an index of the timeout list. */
    public int selectedPosition;
    /**
     * Maps a timeout choice index to its minutes, for example 2 to 60.
     */
    private final HashMap<Integer, Integer> timeoutMap = new HashMap<Integer, Integer>();
    private HXSwitchButton nightSwitch;
    private HXSwitchButton keepAliveSwitch;
    private HXSwitchButton rotationSwitch;
    private TextView timeoutText;
    private TextView serverText;
    private Dialog dialog;
    private Dialog serverDialog;
    private int server;
    /**
     * Index of the server choice currently shown, clamped into SERVER_NAMES.
     */
    private int lastPosition;

    public SystemConfig(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < TIMEOUT_MINUTES.length; i++) {
            // Filled from TIMEOUT_MINUTES so that the map and the arrays always agree.
            timeoutMap.put(i, TIMEOUT_MINUTES[i]);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nightSwitch = addSwitchRow("夜间模式");
        nightSwitch.setOnChangedListener(new NightModeSwitchListener(this));
        keepAliveSwitch = addSwitchRow("交易自动重连");
        keepAliveSwitch.setOnChangedListener(new KeepAliveSwitchListener(this));
        rotationSwitch = addSwitchRow("旋转屏幕");
        rotationSwitch.setOnChangedListener(new RotationSwitchListener(this));
        timeoutText = addChoiceRow("交易超时退出");
        // Rows are added in this order, so this is the order they appear in on the page.
        serverText = addChoiceRow("行情服务器");
    }

    private LinearLayout addRow(String title) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels, for example 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView label = new TextView(getContext());
        label.setText(title);
        // The label takes all spare width, which pushes the row's control to the right edge.
        row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private HXSwitchButton addSwitchRow(String title) {
        HXSwitchButton button = new HXSwitchButton(getContext());
        addRow(title).addView(button);
        return button;
    }

    private TextView addChoiceRow(String title) {
        LinearLayout row = addRow(title);
        TextView value = new TextView(getContext());
        row.addView(value);
        row.setOnClickListener(this);
        // The tag is the value view, so onClick can tell which choice row was tapped by comparing
        // identities.
        row.setTag(value);
        return value;
    }

    public static Dialog getDialog(SystemConfig config) {
        return config.dialog;
    }

    public static Dialog getServerDialog(SystemConfig config) {
        return config.serverDialog;
    }

    public static TextView getServerText(SystemConfig config) {
        return config.serverText;
    }

    public static HashMap getTimeoutMap(SystemConfig config) {
        return config.timeoutMap;
    }

    public static void setServer(SystemConfig config, int server) {
        config.server = server;
    }

    public static int getSelectedServer(SystemConfig config) {
        return config.server;
    }

    public static void setLastPosition(SystemConfig config, int position) {
        config.lastPosition = position;
    }

    public static int getLastPosition(SystemConfig config) {
        return config.lastPosition;
    }

    /**
     * The server type of a choice: with type 1 (quote servers) the choice index itself.
     */
    public static int resolveServer(SystemConfig config, int type, int position) {
        // Any other type keeps the server currently chosen instead of taking the index.
        return type == 1 ? position : config.server;
    }

    /**
     * Switches the theme when it differs and keeps the choice.
     */
    public static void setNightMode(SystemConfig config, boolean night) {
        // changeMode flips the theme, so it is only called when the current theme differs from the
        // one asked for; calling it otherwise would turn the wrong mode on.
        if ((ThemeManager.getCurrentTheme() == 1) != night) {
            ThemeManager.changeMode();
        }
        // The choice is stored as 1 for night and 0 for day, whether or not the theme changed.
        PreferenceUtil.putInt(config.getContext(), "_sp_system_theme", "system_theme", night ? 1 : 0);
    }

    /**
     * Shows the saved settings.
     */
    public static void refresh(SystemConfig config) {
        Context context = config.getContext();
        // Theme 1 is treated as night mode, matching setNightMode.
        config.nightSwitch.setChecked(ThemeManager.getCurrentTheme() == 1);
        config.keepAliveSwitch.setChecked(PreferenceUtil.getBoolean(context, "_sp_config_transaction",
                "is_trans_auto_keep_alive", false));
        // Reflects the device's own auto-rotate setting, where 1 means on.
        config.rotationSwitch.setChecked(Settings.System.getInt(context.getContentResolver(),
                "accelerometer_rotation", 0) == 1);
        // Defaults to the first timeout (10 minutes) when nothing is saved.
        int minutes = PreferenceUtil.getInt(context, "_sp_quitweituo_timeout", "quitweituo_timeout", TIMEOUT_MINUTES[0]);
        for (int i = 0; i < TIMEOUT_MINUTES.length; i++) {
            // A saved value of 60 selects index 2; a value not in the list leaves selectedPosition
            // as it was, 0 before any choice.
            if (TIMEOUT_MINUTES[i] == minutes) {
                config.selectedPosition = i;
            }
        }
        config.timeoutText.setText(TIMEOUT_NAMES[config.selectedPosition]);
        // Clamps the stored server type into the name list, for example 7 becomes 3 and -1 becomes
        // 0, so the array lookup below cannot go out of range.
        config.lastPosition = Math.max(0, Math.min(MiddlewareProxy.getUserSelectedServerType(), SERVER_NAMES.length - 1));
        config.serverText.setText(SERVER_NAMES[config.lastPosition]);
    }

    /**
     * A tap on the timeout or server row opens its choice dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == timeoutText) {
            // The selector opens on the timeout currently chosen.
            SystemSettingLoginLength selector = new SystemSettingLoginLength(getContext(), TIMEOUT_NAMES, selectedPosition);
            dialog = showChoice(selector, new TimeoutConfirmClickListener(this, selector), new CancelDialogClickListener(this));
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface d) {
                    // Refreshing after the dialog closes shows the timeout that was saved, however
                    // the dialog was closed.
                    post(new SystemConfigRefreshTask(SystemConfig.this));
                }
            });
        } else if (v.getTag() == serverText) {
            // The selector opens on the server currently shown.
            SystemSettingLoginLength selector = new SystemSettingLoginLength(getContext(), SERVER_NAMES, lastPosition);
            serverDialog = showChoice(selector, new ServerSelectConfirmListener(this, selector, SERVER_NAMES),
                    new ServerDialogCancelListener(this));
        }
    }

    private Dialog showChoice(View selector, View.OnClickListener confirm, View.OnClickListener cancel) {
        Dialog d = new Dialog(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.addView(selector);
        LinearLayout buttons = new LinearLayout(getContext());
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(confirm);
        Button no = new Button(getContext());
        no.setText("取消");
        no.setOnClickListener(cancel);
        // Cancel goes on the left and confirm on the right, each taking half of the width.
        buttons.addView(no, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        d.setContentView(content);
        // The dialog is already showing when it is returned; the caller keeps it so its listeners
        // can reach it through getDialog or getServerDialog.
        d.show();
        return d;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        // Posting runs the refresh on the UI thread after the current message has been handled.
        post(new SystemConfigRefreshTask(this));
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
    }
}
