package com.evtanix.plat.android;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.android.component.ad.OpeningAdvertising.ShowOpenAdDataModel;

import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest2;
import unnamed.AdStatistics;
import unnamed.AndroidAppFrame;
import unnamed.AppFrameManager;
import unnamed.ActionRequest;
import unnamed.DialogQueueRunnable;
import unnamed.HexinMessageHandler;
import unnamed.ImagePicker;
import unnamed.JumpParams;
import unnamed.ManagerBase;
import unnamed.NodeManager;
import unnamed.OnBackActionListener;
import unnamed.PageController;
import unnamed.PageState;
import unnamed.PendingJumpHolder;
import unnamed.PushService;
import unnamed.StartupTaskRunnable;
import unnamed.TabUiManager;

/**
 * The main activity: the title bar, the pages of the bottom tabs and the tab bar (the base layout
 * of TabActivity). Its TabUiManager shows the first tab's page at start, switches tabs when one is
 * clicked and carries out the page switches of MiddlewareProxy.executorAction, which reach it as
 * message 8 of its HexinMessageHandler. The back key returns to the page before.
 * <p>
 * The activity may be started with the extras "jump_frame_id", "jump_stock_code" and
 * "jump_stock_name" to open a stock's page once the first page is in front.
 */
public class Hexin extends TabActivity {

    /** State of the activity while it is resumed and in front. */
    public static final int STATE_ACTIVE = 6;

    /** UI manager of the running main activity. */
    public static TabUiManager uiController;

    private Handler handler;

    private PageState pageState;

    private int exitMode;

    private ExitListener exitListener;

    private final List pendingTasks = new ArrayList();

    private Dialog currentDialog;

    /** The tapped notification's intent, opened on resume. */
    private Intent pushIntent;

    private Dialog tipDialog;

    private boolean pushIgnored;

    private List popupList;

    private int tabIndex;

    private int feedbackDialogOption;

    /**
     * Told when the application exits from the main activity.
     */
    public interface ExitListener {
        void onExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new HexinMessageHandler(this);
        pageState = new PageState(this);
        pageState.state = 1;
        ManagerBase appFrame = AppFrameManager.getAppFrame();
        appFrame.onStart();
        NodeManager nodeManager = MiddlewareProxy.getNodeManager();
        uiController = new TabUiManager(this, handler, getTitleBar(), contentContainer, getTabWidget(), nodeManager);
        ((AndroidAppFrame) appFrame).setUIManager(uiController);
        for (int i = 0; i < nodeManager.getTabCount(); i++) {
            addTab(nodeManager.getTabLabel(i), null);
        }
        readJump(getIntent());
        uiController.showTab(0);
        tabIndex = 0;
        handler.post(new StartupTaskRunnable(this));
        showOpeningAd();
        uiController.loadOpeningAds();
    }

    /**
     * Shows over the first page the opening ad whose picture was fetched before, for its time; a
     * tap on it opens its page.
     */
    private void showOpeningAd() {
        final ShowOpenAdDataModel ad = new OpeningAdvertising(this).getOpeningPic();
        if (ad.showAdPic == null) {
            return;
        }
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView picture = new ImageView(this);
        picture.setId(R.id.opening_ad);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageBitmap(ad.showAdPic);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new HxURLIntent().urlLoading(null, ad.jumpUrl, null, null, Hexin.this, null, true, ad.title);
            }
        });
        dialog.setContentView(picture);
        dialog.show();
        AdStatistics.send(ad.statisticUrl, false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, Math.max(ad.showAdTime, 3) * 1000L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readJump(intent);
    }

    /**
     * Request code 3 is the picture chosen for ImagePicker.pickImage; it goes to the picker's
     * listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            ImagePicker.getInstance().handleResult(data, this);
        }
    }

    /**
     * Keeps the jump the activity was started with for MiddlewareProxy.notifyJumpFromOtherApp, or
     * opens the stock diary it was started for; the tapped notification of a pushed message (ACCESS
     * PUSH with its PUSH_ID) or of a three-board message (ACT) is opened when the activity shows.
     */
    private void readJump(Intent intent) {
        if (intent != null && "STOCK_DIARY".equals(intent.getStringExtra("ACCESS"))) {
            // a stock diary's reminder was tapped: its page opens (message 30 of the handler)
            handler.sendMessage(handler.obtainMessage(30, intent.getSerializableExtra("STOCK_DIARY_INFO")));
        }
        int frameId = intent != null ? intent.getIntExtra("jump_frame_id", -1) : -1;
        if (frameId != -1) {
            PendingJumpHolder.jumpParams = new JumpParams("launch", frameId, intent.getStringExtra("jump_stock_code"),
                    intent.getStringExtra("jump_stock_name"));
        }
        if (intent != null && ("PUSH".equals(intent.getStringExtra("ACCESS")) || intent.hasExtra("ACT"))) {
            pushIntent = intent;
        }
    }

    private void openPush(Intent intent) {
        if (intent.hasExtra("ACT")) {
            MiddlewareProxy.executorAction(new ActionRequest2(1, 3830));
        } else {
            PushService.getInstance().openPushMessage(intent.getIntExtra("PUSH_ID", -1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageState.state = STATE_ACTIVE;
        AppFrameManager.getAppFrame().onResume();
        uiController.resume();
        if (PendingJumpHolder.jumpParams != null || JumpFromOtherAppReceiver.jumpAction != null) {
            MiddlewareProxy.notifyJumpFromOtherApp();
            JumpFromOtherAppReceiver.jumpAction = null;
        }
        if (pushIntent != null) {
            openPush(pushIntent);
            pushIntent = null;
        }
    }

    @Override
    protected void onPause() {
        pageState.state = 3;
        AppFrameManager.getAppFrame().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pageState.state = 0;
        if (isFinishing()) {
            AppFrameManager.getAppFrame().onDestroy();
            AppFrameManager.release();
            if (uiController != null && uiController.getActivity() == this) {
                uiController = null;
            }
        }
        super.onDestroy();
    }

    /**
     * The device turned across: the stock chart in front goes on in the landscape activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LandscapeActivity.showLandscape(this, uiController.getCurrentPage());
        }
    }

    /**
     * The tab bar asks before switching from tab index to tab id; the switch is made here.
     */
    @Override
    public boolean onTabClick(int index, int id) {
        uiController.showTab(id);
        return true;
    }

    /**
     * The back key calls the back listener of the title bar or of the page in front, and
     * otherwise returns to the page before.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OnBackActionListener listener = TitleBar.getBackActionListener(getTitleBar());
            if (listener != null) {
                listener.onBackAction();
            } else {
                MiddlewareProxy.executorAction(new ActionRequest(1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the bottom tab.
     */
    public void gotoTab(int index) {
        uiController.showTab(index);
    }

    /**
     * Closes the index bar slid over the pages.
     */
    public void closeIndexBar() {
        setDrawerVisibility(View.GONE);
    }

    /**
     * @return the state of the activity; 6 while it is resumed and in front
     */
    public int getState() {
        return pageState.state;
    }

    /**
     * @return true when the application exits in the mode (2 closing, 4 finishing)
     */
    public boolean isExitMode(int mode) {
        return exitMode == mode;
    }

    /**
     * @return the popups waiting to be shown, or null
     */
    public List getPopupList() {
        return popupList;
    }

    /**
     * The tip dialog was closed: the next dialog waiting is shown.
     */
    public void onTipDialogClosed() {
        handler.post(new DialogQueueRunnable(this));
    }

    public static List getPendingTasks(Hexin hexin) {
        return hexin.pendingTasks;
    }

    public static Dialog getCurrentDialog(Hexin hexin) {
        return hexin.currentDialog;
    }

    public static void setCurrentDialog(Hexin hexin, Dialog dialog) {
        hexin.currentDialog = dialog;
    }

    /**
     * Closes the dialog shown before an update message is handled.
     */
    public static void prepareUpdate(Hexin hexin) {
        if (hexin.currentDialog != null && hexin.currentDialog.isShowing()) {
            hexin.currentDialog.dismiss();
        }
        hexin.currentDialog = null;
    }

    public static Handler getHandler(Hexin hexin) {
        return hexin.handler;
    }

    /**
     * @return true when the page in front has the frame id
     */
    public static boolean isCurrentPage(Hexin hexin, int pageId) {
        PageController page = uiController != null ? uiController.getCurrentPage() : null;
        return page != null && page.getPageId() == pageId;
    }

    /**
     * Stops the animations of the views.
     */
    public static void resetViews(Hexin hexin, View[] views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].clearAnimation();
            }
        }
    }

    public static Dialog getTipDialog(Hexin hexin) {
        return hexin.tipDialog;
    }

    public static void setTipDialog(Hexin hexin, Dialog dialog) {
        hexin.tipDialog = dialog;
    }

    /**
     * Remembers whether the user dismissed the last push dialog.
     */
    public static void setPushIgnored(Hexin hexin, boolean ignored) {
        hexin.pushIgnored = ignored;
    }

    public static ExitListener getExitListener(Hexin hexin) {
        return hexin.exitListener;
    }

    public static void setExitMode(Hexin hexin, int mode) {
        hexin.exitMode = mode;
    }

    /**
     * @return the popups waiting to be shown, handed to the popup manager
     */
    public static List getPopupData(Hexin hexin) {
        return hexin.popupList;
    }

    /**
     * Keeps the popups waiting to be shown.
     */
    public static void onListUpdated(Hexin hexin, List list) {
        hexin.popupList = list;
    }

    public static void setTabIndex(Hexin hexin, int index) {
        hexin.tabIndex = index;
    }

    public static void showSdcardUnavailable(Hexin hexin) {
        Toast.makeText(hexin, R.string.sdcard_unavailable_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return the buttons the feedback dialog offers
     */
    public static int getFeedbackDialogOption(Hexin hexin) {
        return hexin.feedbackDialogOption;
    }
}
