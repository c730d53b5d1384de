/*
 * Renders the trade home page as a ScrollView that shows capital figures for the current broker
 * account group, quick trade entries and a list of function rows; most taps become a TradeRequest
 * run through MiddlewareProxy. onFinishInflate binds the views, fetches yybManager and creates
 * stockListData, which every later step assumes exist. onForeground builds or re-shows the
 * title-bar refresh button, reapplies theme colors, refreshes the account labels and tips, and
 * asks stockListData for data. Capital results arrive through updateCaptialView and are posted to
 * the UI thread, and applyResult feeds a result table into setCaptialData. onBackground and
 * onRemove undo the foreground work, and the static accessors at the end let the handler and
 * helper classes reach private state.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.data.WTZHZCDataItem;
import com.evtanix.android.weituo.view.ChiCangTipView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import unnamed.AbstractCapitalManager;
import unnamed.AccountCallback2;
import unnamed.AccountInfo2;
import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.AnimationSwitch;
import unnamed.BehaviorReporter;
import unnamed.BindingAccountManager;
import unnamed.BrokerAccountGroup;
import unnamed.CachedToken;
import unnamed.CancelDialogClick;
import unnamed.CapitalTipConfirmClick;
import unnamed.CapitalTipOkClick;
import unnamed.CapitalViewCallback;
import unnamed.CredentialSession;
import unnamed.DialogFactory;
import unnamed.DisplayModeManager;
import unnamed.FirstPageCacheRunnable;
import unnamed.FirstPageCallback;
import unnamed.FirstPageCloseClick;
import unnamed.FirstPageConfirmClick;
import unnamed.FirstPageDataCallback;
import unnamed.FirstPageDetailClick;
import unnamed.FirstPageDialogDismiss;
import unnamed.FirstPageHandler2;
import unnamed.FirstPageQueryRunnable;
import unnamed.FirstPageRefreshClick;
import unnamed.FirstPageResetTextRunnable;
import unnamed.FirstPageSetTextRunnable;
import unnamed.FirstPageShowRunnable;
import unnamed.ForegroundListener;
import unnamed.ForegroundRegistry;
import unnamed.FrameActionBase;
import unnamed.FrameRequest;
import unnamed.HideViewRunnable;
import unnamed.InstanceIdManager;
import unnamed.LoginCallback;
import unnamed.LogoutCancelClick;
import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.QiQuanDialogManager;
import unnamed.ResultShowRunnable;
import unnamed.RuntimeDataManager;
import unnamed.RzrqLoginManager;
import unnamed.SafeDialog;
import unnamed.SortedStockInfo;
import unnamed.StuffTableRequester;
import unnamed.TipActionListener;
import unnamed.TitleStruct;
import unnamed.TradeAccountHelper;
import unnamed.TradeModeSwitcher;
import unnamed.TradeRequest;
import unnamed.UserInfo2;
import unnamed.WeiTuoStockListData;
import unnamed.WeituoLoginManager;
import unnamed.WeituoYybManager;
import unnamed.PreferenceUtil;
import unnamed.YKAccountFactory;
import com.evtanix.plat.android.R;
import android.view.Gravity;

/**
 * Acts as its own click listener, page lifecycle target, capital view callback, tip listener and
 * foreground listener, so one instance receives UI taps, data callbacks and lifecycle calls, and
 * the fields below are shared across all of them.
 */
public class WeituoFirstPage extends ScrollView implements View.OnClickListener, PageLifecycle, ComponentContainer, CapitalViewCallback, TipActionListener, ForegroundListener {
    
    /**
     * Column ids of the capital table; setCaptialData reads entries 0, 1, 3 and 7, so the shared
     * array must hold at least eight ids.
     */
    public static final int[] IDS = AbstractCapitalManager.capitalColumnIds;

    
    /**
     * Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000, which still fits in an int before
     * it is widened to long. isTipRecentlyClosed uses it, and showBindingAccountDialog compares
     * against the same number written as a literal.
     */
    public static final long SHOW_DIALOG_DURATION = 1000 * 60 * 60 * 24 * 7;
    /**
     * What codes 1, 2 and 4 make the handler do is described above the accessors near the end of
     * the class.
     */
    public static final int SHOW_POP_UP_NOTICE = 1;
    public static final int DISMISS_POP_UP_NOTICE = 2;
    public static final int SET_YKFXLAYOUT_VISIBILITY = 3;
    /**
     * This is not a handler message but the cap on binding-dialog cancels checked in
     * showBindingAccountDialog; its value 3 equals SET_YKFXLAYOUT_VISIBILITY, so the two must not
     * be swapped.
     */
    public static final int CANCEL_CLICK_COUNT = 3;
    public static final int HANDLER_SHOW_BINDING_DIALOG = 4;
    
    private RelativeLayout capitalInfoLayout;
    
    private ImageView qsLogoImage;
    
    private TextView accountIdText;
    
    private TextView accountNameText;
    
    private ImageView selectAccountImage;
    private RelativeLayout selectAccountLayout;
    private RelativeLayout reLoginLayout;
    private View titleMoreView;
    private TextView titleMoreText;
    private TextView todayProfitLabel;
    private TextView todayProfitValue;
    private TextView totalProfitLabel;
    
    private ImageView infoIcon;
    
    private TextView totalProfitValue;
    private TextView totalAssetsLabel;
    private TextView totalAssetsValue;
    private TextView availableLabel;
    private TextView availableValue;
    private LinearLayout buyLayout;
    private ImageView buyIcon;
    private TextView buyText;
    private LinearLayout sellLayout;
    private ImageView sellIcon;
    private TextView sellText;
    private LinearLayout withdrawLayout;
    private ImageView withdrawIcon;
    private TextView withdrawText;
    private LinearLayout positionLayout;
    private ImageView positionIcon;
    private TextView positionText;
    private LinearLayout queryLayout;
    private ImageView queryIcon;
    private TextView queryText;
    
    private RelativeLayout bondLayout;
    private TextView bondText;
    private TextView bondTipText;
    private ImageView bondImage;
    private RelativeLayout newStockLayout;
    private TextView newStockText;
    private ImageView newStockImage;
    private RelativeLayout rzrqLayout;
    private TextView rzrqText;
    private ImageView rzrqImage;
    private RelativeLayout transferLayout;
    private TextView transferText;
    private ImageView transferImage;
    
    private RelativeLayout changePasswordLayout;
    private TextView changePasswordText;
    private ImageView changePasswordImage;
    private RelativeLayout checkPasswordLayout;
    private TextView checkPasswordText;
    private ImageView checkPasswordImage;
    private RelativeLayout feedbackLayout;
    private TextView feedbackText;
    private ImageView feedbackImage;
    private RelativeLayout profitAnalysisLayout;
    private TextView profitAnalysisText;
    private ImageView profitAnalysisImage;
    private TextView rzrqRemindText;
    private ImageView rzrqRemindImage;
    private RelativeLayout optionLayout;
    private TextView optionText;
    private ImageView optionImage;
    private ChiCangTipView chiCangTipView;
    private Button exitButton;
    
    private ImageView refreshImage;
    private RelativeLayout refreshLayout;
    private RotateAnimation refreshAnimation;
    /**
     * Account number last shown; updateAccountInfo compares the next account against it to clear
     * stale capital figures. It stays null until the first account is shown.
     */
    private String currentAccountNo;
    /**
     * Set in onForeground and cleared in onBackground; requestHangqing does nothing while it is
     * false, and isAutoRefreshEnabled exposes it to helpers.
     */
    private boolean isForeground = false;
    /**
     * When true, suppresses both the one-time more-account popup and the chuzhi tip.
     */
    private boolean hideGuideTips = false;
    /**
     * Written by parseRuntimeParam from an ActionItem with id 57 and a Boolean payload.
     */
    private boolean runtimeFlag = false;
    /**
     * Built lazily the first time showBindingAccountDialog passes all its checks; later passes
     * show this same instance again.
     */
    private SafeDialog bindingDialog;
    private PopupWindow moreAccountPopup;
    private LayoutInflater inflater;
    
    /**
     * Milliseconds the more-account popup stays up; helpers read it through getRefreshDelay.
     */
    private int popupShowDuration = 3000;
    
    /**
     * Delay in milliseconds before message SHOW_POP_UP_NOTICE fires after showMoreAccountTipOnce
     * schedules it.
     */
    private int popupShowDelay = 1000;
    
    /**
     * Wall-clock time of the last refresh that was actually issued; the yyb config's isRefreshDue
     * compares it against the current time to throttle taps on the refresh button.
     */
    private long lastRefreshTime = 0L;
    /** Set when a pending trade action was run on foreground; the binding dialog is then not offered. */
    private boolean nextActionHandled = false;
    public WeituoYybManager yybManager = null;
    
    public WeiTuoStockListData stockListData = null;
    
    public StuffTableRequester stuffTableRequester = null;
    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread sends them.
     */
    private Handler handler = new FirstPageHandler2(this, Looper.getMainLooper());
    /**
     * Passed to relogin when the capital area is tapped in multi-account mode.
     */
    public LoginCallback loginCallback = new FirstPageDataCallback(this);

    // Accessor used by the binding tip dialog's button listeners
    public static SafeDialog getConfirmDialog(WeituoFirstPage page) {
        // Lets listener classes outside this file reach the lazily built binding dialog; it
        // returns null until showBindingAccountDialog has created one.
        return page.bindingDialog;
    }

    public WeituoFirstPage(Context context) {
        super(context);
    }

    public WeituoFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns without changing anything when no broker group is current. Otherwise it shows or
     * hides the profit-analysis row together with both of its dividers, so the row and its
     * separators never disagree. Each call that finds the row supported reports
     * "yingkuifenxi.show" again. profitAnalysisLayout is null-checked here because this method is
     * public and may run before the views are bound.
     */
    public void setYKFXVisibility() {
        if (yybManager.getCurrentYyb() != null) {
            if (yybManager.getConfig().isYkfxSupported()) {
                if (profitAnalysisLayout != null) {
                    profitAnalysisLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.rzrq_entry_divider).setVisibility(
                            View.VISIBLE);
                    findViewById(R.id.ykfx_entry_divider).setVisibility(
                            View.VISIBLE);
                    BehaviorReporter.reportText("yingkuifenxi.show");
                }
            } else
            {
                if (profitAnalysisLayout != null) {
                    profitAnalysisLayout.setVisibility(View.GONE);
                    findViewById(R.id.rzrq_entry_divider)
                            .setVisibility(View.GONE);
                    findViewById(R.id.ykfx_entry_divider)
                            .setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * The order matters: initListeners dereferences the fields that initViews fills. initData must
     * also run before the first onForeground, because initTheme and updateAccountInfo read
     * yybManager.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initListeners();
        initData();
    }

    /**
     * Binds the inflated children. The refresh button is not part of this layout;
     * createRefreshButton builds it in code later.
     */
    private void initViews() {

        chiCangTipView = (ChiCangTipView) findViewById(R.id.chi_cang_tip_view);

        capitalInfoLayout = (RelativeLayout) findViewById(R.id.capital_info_layout);
        qsLogoImage = (ImageView) findViewById(R.id.qs_logo_image);
        accountIdText = (TextView) findViewById(R.id.account_id_text);
        accountNameText = (TextView) findViewById(R.id.account_name_text);
        selectAccountLayout = (RelativeLayout) findViewById(R.id.select_account_layout);
        selectAccountImage = (ImageView) findViewById(R.id.select_account_arrow);
        reLoginLayout = (RelativeLayout) findViewById(R.id.re_login_layout);
        titleMoreView = findViewById(R.id.title_more_view);
        titleMoreText = (TextView) findViewById(R.id.title_more_text);
        todayProfitLabel = (TextView) findViewById(R.id.today_profit_label);
        todayProfitValue = (TextView) findViewById(R.id.today_profit_value);
        totalProfitLabel = (TextView) findViewById(R.id.total_profit_label);
        infoIcon = (ImageView) findViewById(R.id.info_icon);
        totalProfitValue = (TextView) findViewById(R.id.total_profit_value);
        totalAssetsLabel = (TextView) findViewById(R.id.total_assets_label);
        totalAssetsValue = (TextView) findViewById(R.id.total_assets_value);
        availableLabel = (TextView) findViewById(R.id.available_label);
        availableValue = (TextView) findViewById(R.id.available_value);
        buyLayout = (LinearLayout) findViewById(R.id.buy_layout);
        buyIcon = (ImageView) findViewById(R.id.buy_icon);
        buyText = (TextView) findViewById(R.id.buy_text);
        sellLayout = (LinearLayout) findViewById(R.id.sell_layout);
        sellIcon = (ImageView) findViewById(R.id.sell_icon);
        sellText = (TextView) findViewById(R.id.sell_text);
        withdrawLayout = (LinearLayout) findViewById(R.id.withdraw_layout);
        withdrawIcon = (ImageView) findViewById(R.id.withdraw_icon);
        withdrawText = (TextView) findViewById(R.id.withdraw_text);
        positionLayout = (LinearLayout) findViewById(R.id.position_layout);
        positionIcon = (ImageView) findViewById(R.id.position_icon);
        positionText = (TextView) findViewById(R.id.position_text);
        queryLayout = (LinearLayout) findViewById(R.id.query_layout);
        queryIcon = (ImageView) findViewById(R.id.query_icon);
        queryText = (TextView) findViewById(R.id.query_text);
        bondLayout = (RelativeLayout) findViewById(R.id.bond_layout);
        bondText = (TextView) findViewById(R.id.bond_text);
        bondTipText = (TextView) findViewById(R.id.bond_tip_text);
        bondImage = (ImageView) findViewById(R.id.bond_image);
        newStockLayout = (RelativeLayout) findViewById(R.id.new_stock_layout);
        newStockText = (TextView) findViewById(R.id.new_stock_text);
        newStockImage = (ImageView) findViewById(R.id.new_stock_image);
        rzrqLayout = (RelativeLayout) findViewById(R.id.rzrq_layout);
        rzrqText = (TextView) findViewById(R.id.rzrq_text);
        rzrqImage = (ImageView) findViewById(R.id.rzrq_image);
        transferLayout = (RelativeLayout) findViewById(R.id.transfer_layout);
        transferText = (TextView) findViewById(R.id.transfer_text);
        transferImage = (ImageView) findViewById(R.id.transfer_image);

        profitAnalysisLayout = (RelativeLayout) findViewById(R.id.profit_analysis_layout);
        profitAnalysisText = (TextView) findViewById(R.id.profit_analysis_text);
        profitAnalysisImage = (ImageView) findViewById(R.id.profit_analysis_image);

        changePasswordLayout = (RelativeLayout) findViewById(R.id.change_password_layout);
        changePasswordText = (TextView) findViewById(R.id.change_password_text);
        changePasswordImage = (ImageView) findViewById(R.id.change_password_image);
        checkPasswordLayout = (RelativeLayout) findViewById(R.id.check_password_layout);
        checkPasswordText = (TextView) findViewById(R.id.check_password_text);
        checkPasswordImage = (ImageView) findViewById(R.id.check_password_image);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        feedbackText = (TextView) findViewById(R.id.feedback_text);
        feedbackImage = (ImageView) findViewById(R.id.feedback_image);
        optionLayout = (RelativeLayout) findViewById(R.id.option_layout);
        optionText = (TextView) findViewById(R.id.option_text);
        optionImage = (ImageView) findViewById(R.id.option_image);
        exitButton = (Button) findViewById(R.id.exit_button);
        // Spins half a turn per 250 ms and restarts up to 80 times, so 81 runs give at most about
        // 20.25 s of spinning unless onClick clears it sooner. fillAfter keeps the last angle when
        // it stops.
        refreshAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(250);
        refreshAnimation.setRepeatCount(80);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setFillAfter(true);
        rzrqRemindText = (TextView) findViewById(R.id.rzrq_remind_text);
        rzrqRemindImage = (ImageView) findViewById(R.id.rzrq_remind_image);
    }

    /**
     * Only the static rows are wired here. The capital area, the title-more view, the re-login row
     * and the refresh button get their listeners in updateAccountSwitchView and
     * createRefreshButton, because those depend on runtime state. infoIcon is the only view
     * null-checked here.
     */
    private void initListeners() {
        buyLayout.setOnClickListener(this);
        sellLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        queryLayout.setOnClickListener(this);
        bondLayout.setOnClickListener(this);
        newStockLayout.setOnClickListener(this);
        rzrqLayout.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
        profitAnalysisLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        checkPasswordLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        optionLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        chiCangTipView.setOnWTTipViewClickListener(this);
        if (infoIcon != null) {
            infoIcon.setOnClickListener(this);
        }
    }

    /**
     * Runs on every onForeground so colors and drawables follow the current theme. It needs
     * yybManager from initData both for the logo and for the seventh display-mode flag, which
     * decides whether the option row and its flag view appear at all.
     */
    private void initTheme() {
        int titleColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int highlightColor = ThemeManager.getColor(getContext(), R.color.label_highlight_color);
        int subTextColor = ThemeManager.getColor(getContext(), R.color.sub_text_color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.divider_color);
        int iconBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.quick_action_icon_bg);
        int rowBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.list_row_bg);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
       
        capitalInfoLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.capital_info_layout_bg));
        bondLayout.setBackgroundResource(rowBackground);
        newStockLayout.setBackgroundResource(rowBackground);
        rzrqLayout.setBackgroundResource(rowBackground);
        transferLayout.setBackgroundResource(rowBackground);
        profitAnalysisLayout.setBackgroundResource(rowBackground);
        changePasswordLayout.setBackgroundResource(rowBackground);
        checkPasswordLayout.setBackgroundResource(rowBackground);
        feedbackLayout.setBackgroundResource(rowBackground);
        buyLayout.setBackgroundResource(rowBackground);
        sellLayout.setBackgroundResource(rowBackground);
        withdrawLayout.setBackgroundResource(rowBackground);
        positionLayout.setBackgroundResource(rowBackground);
        queryLayout.setBackgroundResource(rowBackground);
        updateQsLogo();
        accountIdText.setTextColor(titleColor);
        accountNameText.setTextColor(subTextColor);
        selectAccountImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.select_account_image_icon));
        titleMoreView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_more_view_bg));
        titleMoreText.setTextColor(titleColor);
        todayProfitLabel.setTextColor(subTextColor);
        todayProfitValue.setTextColor(titleColor);
        totalAssetsLabel.setTextColor(subTextColor);
        totalAssetsValue.setTextColor(titleColor);
        totalProfitLabel.setTextColor(subTextColor);
        availableLabel.setTextColor(subTextColor);
        if (infoIcon != null) {
            infoIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.info_icon));
        }
        // Runs after the label colors are set so the value fields get their sign-based color from
        // whatever text they currently hold.
        updateValueColors();
        buyText.setTextColor(subTextColor);
        buyIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.buy_icon_bg));
        sellText.setTextColor(subTextColor);
        sellIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sell_icon_bg));
        withdrawText.setTextColor(subTextColor);
        withdrawIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.withdraw_icon_bg));
        positionText.setTextColor(subTextColor);
        positionIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.position_icon_bg));
        queryText.setTextColor(subTextColor);
        queryIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.query_icon_bg));
      
        bondText.setTextColor(highlightColor);
        bondTipText.setTextColor(highlightColor);
        bondImage.setBackgroundResource(iconBackground);

        newStockText.setTextColor(highlightColor);
        newStockImage.setBackgroundResource(iconBackground);

        rzrqText.setTextColor(highlightColor);
        rzrqImage.setBackgroundResource(iconBackground);

        transferText.setTextColor(highlightColor);
        transferImage.setBackgroundResource(iconBackground);

        profitAnalysisText.setTextColor(highlightColor);
        profitAnalysisImage.setBackgroundResource(iconBackground);

        changePasswordText.setTextColor(highlightColor);
        changePasswordImage.setBackgroundResource(iconBackground);

        checkPasswordText.setTextColor(highlightColor);
        checkPasswordImage.setBackgroundResource(iconBackground);

        feedbackText.setTextColor(highlightColor);
        feedbackImage.setBackgroundResource(iconBackground);
        exitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.exit_button_bg));
        // Remind colors are applied only while the remind is visible; onForeground calls
        // updateRzrqRemind before initTheme so this visibility is current.
        if (rzrqRemindText.getVisibility() == View.VISIBLE) {
            rzrqRemindText.setTextColor(ThemeManager.getColor(getContext(), R.color.rzrq_remind_text_text_color));
            rzrqRemindImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_remind_image_icon));
        }
        
        findViewById(R.id.header_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.bottom_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.top_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.capital_border_line).setBackgroundColor(dividerColor);
        findViewById(R.id.middle_border_line).setBackgroundColor(dividerColor);
        findViewById(R.id.query_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.bond_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.account_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.other_entry_divider).setBackgroundColor(dividerColor);
        findViewById(R.id.capital_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.function_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.border_line).setBackgroundColor(dividerColor);
        findViewById(R.id.rzrq_entry_divider).setBackgroundColor(dividerColor);
        findViewById(R.id.ykfx_entry_divider).setBackgroundColor(dividerColor);
        findViewById(R.id.profit_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.feedback_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.help_divider_line).setBackgroundColor(dividerColor);
        findViewById(R.id.exit_divider_line).setBackgroundColor(dividerColor);
        View tianxiaoweituo_wt_flag = findViewById(R.id.tianxiaoweituo_wt_flag);
        // When there is no current group the option row is hidden, the same as when the seventh
        // flag is off.
        BrokerAccountGroup accountGroup = yybManager.getCurrentYyb();
        if (accountGroup != null && WeituoYybManager.isSeventhFlagOn(accountGroup.displayMode)) {
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.setBackgroundResource(rowBackground);
            optionText.setTextColor(highlightColor);
            optionImage.setBackgroundResource(iconBackground);
            tianxiaoweituo_wt_flag.setVisibility(View.VISIBLE);
            tianxiaoweituo_wt_flag.setBackgroundColor(dividerColor);
        } else
        {
            optionLayout.setVisibility(View.GONE);
            tianxiaoweituo_wt_flag.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both values to the title color, then overrides by sign when the text parses as a
     * number. For example "12.5" turns red-rise, "-3" turns green-fall, and "0" or "--" keep the
     * title color. isNumerical guards parseDouble against text such as "--".
     */
    private void updateValueColors() {
        int titleColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int fallColor = ThemeManager.getColor(getContext(), R.color.fall_green_color);
        int riseColor = ThemeManager.getColor(getContext(), R.color.rise_red_color);
        totalProfitValue.setTextColor(titleColor);
        availableValue.setTextColor(titleColor);
        String income = totalProfitValue.getText().toString();
        String canput = availableValue.getText().toString();
        if (HexinUtils.isNumerical(income)) {
            Double incomeDouble = Double.parseDouble(income);
            if (incomeDouble > 0) {
                totalProfitValue.setTextColor(riseColor);
            } else if (incomeDouble < 0) {
                totalProfitValue.setTextColor(fallColor);
            }
        }
        if (HexinUtils.isNumerical(canput)) {
            Double canputDouble = Double.parseDouble(canput);
            if (canputDouble > 0) {
                availableValue.setTextColor(riseColor);
            } else if (canputDouble < 0) {
                availableValue.setTextColor(fallColor);
            }
        }
    }

    /**
     * Always returns 0 and ignores its argument.
     */
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * The buy, sell, position, query and withdraw entries share frame 2607 and differ only in
     * pageId. Each request carries ActionItem 21 wrapping a SortedStockInfo built from two empty
     * strings.
     */
    private TradeRequest buildTabRequest(int pageId) {
        TradeRequest request = new FrameRequest(1, 2607, pageId);
        SortedStockInfo sortedStockInfo = new SortedStockInfo("", "");
        ActionItem payloadItem = new ActionItem(21, sortedStockInfo);
        request.setParam(payloadItem);
        return request;
    }

    /**
     * The caller's thread is not assumed: post queues a ResultShowRunnable with this page and the
     * map so the work runs on the UI thread.
     */
    @Override
    public void updateCaptialView(Hashtable valueMap) {
        post(new ResultShowRunnable(this, valueMap));
    }

    /**
     * The refresh button, the capital area and the exit button are matched by identity before the
     * id switch; the refresh layout is built in code and the switch has no case for it. Every
     * switch case ends by reporting reportStr, so cases that leave it empty report an empty
     * string.
     */
    @Override
    public void onClick(View v) {
        Object iconItem = "";
        // Any running spin is cleared first, and it restarts only when the network is available.
        // If the config says a refresh is not due yet, the spin is cleared at once and
        // lastRefreshTime keeps its old value. For example, a second tap soon after the first is
        // ignored whenever isRefreshDue rejects the gap.
        if (v == refreshLayout) {
            BehaviorReporter.reportText("weituoshouyeshuaxin");
            refreshImage.clearAnimation();
            if (AnimationSwitch.isNetworkAvailable()) {
                refreshImage.startAnimation(refreshAnimation);
            }
            if (WeituoYybManager.getInstance().getConfig().isRefreshDue(System.currentTimeMillis(), lastRefreshTime)) {
                refreshStockList(true);
                lastRefreshTime = System.currentTimeMillis();
            } else if (refreshImage != null) {
                refreshImage.clearAnimation();
            }
        } else if (v == capitalInfoLayout) {
            releaseRzrqLogin();
            BehaviorReporter.reportText("duozhanghaodialog");
            WeituoYybManager.getInstance().relogin(loginCallback);
        } else if (v == exitButton) {
            showExitDialog();
            BehaviorReporter.reportText("tuichuweituo");
        } else
        {
            String reportStr = "";
            TradeRequest request = null;
            switch (v.getId()) {
                case R.id.buy_layout:
                    reportStr = "weituomairu";
                    request = buildTabRequest(2682);
                    break;
                case R.id.sell_layout:
                    reportStr = "weituomaichu";
                    request = buildTabRequest(2604);
                    break;
                case R.id.position_layout:
                    reportStr = "weituochicang";
                    request = buildTabRequest(2605);
                    break;
                case R.id.query_layout:
                    reportStr = "weituochaxun";
                    request = buildTabRequest(2698);
                    break;
                case R.id.withdraw_layout:
                    reportStr = "weituochedan";
                    request = buildTabRequest(2683);
                    break;
                case R.id.bond_layout:
                    BrokerAccountGroup accountGroup = yybManager.getCurrentYyb();
                    String qsId = accountGroup != null ? accountGroup.qsId : "";
                    reportStr = (new StringBuilder()).append("guozhai.").append(qsId).toString();
                    request = new ActionRequest2(1, 2625);
                    break;
                // The first tap hides the remind and stores that choice per qsId. With the second
                // display-mode flag on, the fifth flag picks between a fresh login and restoring a
                // session, and the break leaves the switch with only reportStr set. Without a
                // group or without the flag, a tip dialog is shown instead.
                case R.id.rzrq_layout:
                    if (rzrqRemindText.getVisibility() == View.VISIBLE) {
                        hideRzrqRemind();
                    }
                    BrokerAccountGroup rzrqGroup = yybManager.getCurrentYyb();
                    String rzrqQsId = rzrqGroup != null ? rzrqGroup.qsId : "";
                    reportStr = (new StringBuilder()).append("rzrq.").append(rzrqQsId).toString();
                    if (rzrqGroup != null && WeituoYybManager.isSecondFlagOn(rzrqGroup.displayMode)) {
                        if (WeituoYybManager.isFifthFlagOn(rzrqGroup.displayMode)) {
                            startRzrqLogin(rzrqGroup);
                        } else
                        {
                            restoreRzrqSession(rzrqGroup);
                        }
                        break;
                    }
                    String message = getResources().getString(R.string.weituo_first_page_click_2);
                    String mTitle = getResources().getString(R.string.message_dialog_title);
                    showTipDialog(mTitle, message);
                    break;
                // showQiQuanLogin reports its own statistic, and only on its fallback path; this
                // case leaves reportStr empty and request null.
                case R.id.option_layout:
                    BrokerAccountGroup optionGroup = yybManager.getCurrentYyb();
                    showQiQuanLogin(optionGroup);
                    break;
                // Opens frame 2652 at page 2633 with ActionItem 18 carrying the Integer 0.
                case R.id.new_stock_layout:
                    reportStr = "xingushengou";
                    request = new FrameRequest(1, 2652, 2633);
                    iconItem = new ActionItem(18, Integer.valueOf(0));
                    request.setParam((ActionItem) iconItem);
                    break;
                // The browser target URL and entity both come from string resources and are
                // wrapped in FrameActionBase 19.
                case R.id.feedback_layout:
                    reportStr = "fankuibangzhu";
                    request = new ActionRequest2(1, 2804);
                    String mEntity = getResources().getString(R.string.weituo_first_page_entity);
                    String mUrl = getResources().getString(R.string.weituo_first_page);
                    FrameActionBase browserAction = new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(mUrl, mEntity));
                    request.setParam(browserAction);
                    break;
                case R.id.transfer_layout:
                    reportStr = "yinzhengzhuanzhang";
                    request = new ActionRequest2(1, 2621);
                    break;
                case R.id.change_password_layout:
                    reportStr = "xiugaimima";
                    request = new ActionRequest2(1, 2613);
                    break;
                case R.id.check_password_layout:
                    request = new ActionRequest2(1, 2614);
                    break;
                case R.id.info_icon:

                    String title = getResources().getString(R.string.weituo_first_page_click);
                    String tipMessage = getResources().getString(R.string.message1);
                    showTipDialog(title, tipMessage);
                    break;
                // Reachable only in single-account mode, where updateAccountSwitchView wires the
                // title-more view. It sends ActionItem 45 with -1 on request 2639.
                case R.id.title_more_view:
                    reportStr = "weituoduozhanghaodenglu";
                    request = new ActionRequest2(0, 2639);
                    ActionItem relogin = new ActionItem(45, Integer.valueOf(-1));
                    request.setParam(relogin);           
                    break;
                // Before opening the page, this points the runtime data at the group's first valid
                // account and sets page mode 0. That account may be null when the group has none,
                // and it is passed on as is.
                case R.id.profit_analysis_layout:
                    reportStr = "yingkuifenxi.click";
                    BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
                    if (group != null) {
                        AccountInfo2 info = group.findValidAccount();
                        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
                        if (runtimeData != null) {
                            runtimeData.setCurrentAccount(info);
                            runtimeData.setPageMode(0);
                        }
                    }
                    request = new ActionRequest2(1, 2804);
                    FrameActionBase base = new FrameActionBase(19, getResources().getString(R.string.base));
                    request.setParam(base);
                    break;
                default:
                    break;
            }
            // Reporting happens whether or not a request was built, and only a non-null request is
            // executed.
            BehaviorReporter.reportText(reportStr);
            if (request != null) {
                MiddlewareProxy.executorAction(request);
            }
        }
    }

    /**
     * Releases the shared RzrqLoginManager state; both the capital-area relogin and onBackground
     * call this.
     */
    private void releaseRzrqLogin() {
        RzrqLoginManager.getInstance().release();
    }

    /**
     * With a valid account whose session is still fresh for its last update time, this jumps
     * straight to action 2832. A missing account, a missing session or a stale one all fall
     * through to the manager's default login. A null group does nothing at all.
     */
    private void startRzrqLogin(BrokerAccountGroup accountGroup)
    {
        if (accountGroup != null)
        {
            AccountInfo2 account = accountGroup.findValidAccount();
            if (account != null)
            {
                CredentialSession cveAccountSession = account.getSession();
                if (cveAccountSession != null && cveAccountSession.isFresh(account.getLastUpdateTime()))
                {
                    ActionRequest2 request = new ActionRequest2(0, 2832);   
                    MiddlewareProxy.executorAction(request);
                    
                    return;
                }
            }        
            
            RzrqLoginManager.getInstance().startDefaultLogin(true);
        }
    }


    /**
     * There are three outcomes. A fresh session runs 2832. An expired one is replayed through
     * loginWithParams using a new CredentialSession holding only the old token and key. Anything
     * else, including a null group, account or session, or a session that is neither fresh nor
     * expired, ends at action 2830.
     */
    private void restoreRzrqSession(BrokerAccountGroup accountGroup) {
        if (accountGroup != null) {
            AccountInfo2 account = accountGroup.findValidAccount();
            if (account != null) {
                CredentialSession cveAccountSession = account.getSession();
                if (cveAccountSession != null) {
                    if (cveAccountSession.isFresh(account.getLastUpdateTime())) {
                        ActionRequest2 request = new ActionRequest2(0, 2832);
                        MiddlewareProxy.executorAction(request);
                        return;
                    } else if (cveAccountSession.isExpired(account.getLastUpdateTime())) {
                        CredentialSession sessionState = new CredentialSession();
                        sessionState.setToken(cveAccountSession.getToken());
                        sessionState.setKey(cveAccountSession.getKey());
                        RzrqLoginManager.getInstance().loginWithParams(sessionState);
                        return;
                    }
                }
            }
        }
        ActionRequest2 request = new ActionRequest2(0, 2830);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Follows the same pattern with the account's CachedToken: fresh runs 3601, expired starts
     * QiQuanDialogManager with the copied token and key, and everything else reports "qiquan."
     * plus qsId and runs 3600. With no group the report is "qiquan." followed by an empty qsId.
     */
    private void showQiQuanLogin(BrokerAccountGroup accountGroup) {
        if (accountGroup != null) {
            AccountInfo2 mAccount = accountGroup.findValidAccount();
            if (mAccount != null) {
                CachedToken cache = mAccount.getTokenCache();
                if (cache != null) {
                    if (cache.isFresh(mAccount.getLastUpdateTime())) {
                        ActionRequest2 request = new ActionRequest2(0, 3601);
                        MiddlewareProxy.executorAction(request);
                        return;
                    } else if (cache.isExpired(mAccount.getLastUpdateTime())) {
                        CachedToken mParams = new CachedToken();
                        mParams.setToken(cache.getToken());
                        mParams.setKey(cache.getKey());
                        QiQuanDialogManager.getInstance().startLogin(mParams);
                        return;
                    }
                }
            }
        }

        String stat = "qiquan.";
        String qsId = accountGroup != null ? accountGroup.qsId : "";
        stat = stat + qsId;
        BehaviorReporter.reportText(stat);
        ActionRequest2 request = new ActionRequest2(0, 3600);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * A null dialog from the factory shows nothing. Otherwise the single OK button is bound to
     * FirstPageDialogDismiss, with the dialog handed in so the listener can act on it.
     */
    private void showTipDialog(String title, String message) {
        String btnStr = getResources().getString(R.string.weituo_first_page_tip_dialog);
        Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title, message, btnStr);
        if (dialog != null) {
            dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new FirstPageDialogDismiss(this, dialog));
            dialog.show();
        }
    }

    /**
     * The counter is raised when the popup is scheduled, not when it appears, so the tip is
     * offered at most once. If the page goes to the background within popupShowDelay, onBackground
     * removes the message and the tip is never shown.
     */
    private void showMoreAccountTipOnce() {
        int count = PreferenceUtil.getInt(getContext(), "_sp_moreaccount_tip", "moreaccount_tip", 0);
        if (count < 1 && !hideGuideTips) {
            handler.sendEmptyMessageDelayed(SHOW_POP_UP_NOTICE, popupShowDelay);
            count++;
            PreferenceUtil.putInt(getContext(), "_sp_moreaccount_tip", "moreaccount_tip", count);
        }
    }

    /**
     * Skips when a popup is already showing. The -1 width and height are MATCH_PARENT, and the
     * popup drops down under the capital area. A tap on its content runs FirstPageRefreshClick.
     * Any exception while building or showing it is swallowed.
     */
    private void showMoreAccountPopup() {
        if (moreAccountPopup == null || !moreAccountPopup.isShowing()) {
            try {
                inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.more_account_popup, null);
                ImageView imageView = (ImageView) layout.findViewById(R.id.popup_tip_image);
                imageView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.image_view_bg));
                moreAccountPopup = new PopupWindow(layout, -1, -1);
                moreAccountPopup.showAsDropDown(capitalInfoLayout, 0, 0);
                moreAccountPopup.setOutsideTouchable(false);
                moreAccountPopup.update();
                moreAccountPopup.getContentView().setOnClickListener(new FirstPageRefreshClick(this));
            } catch (Exception e) {
            }
        }
    }

    /**
     * The field is cleared only after a real dismiss, so the next show builds a fresh window.
     * Exceptions during dismiss are swallowed.
     */
    private void dismissMoreAccountPopup() {
        try {
            if (moreAccountPopup != null && moreAccountPopup.isShowing()) {
                moreAccountPopup.dismiss();
                moreAccountPopup = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null or non-numeric data is ignored, so the current today-profit text stays. A valid value
     * is posted to the UI thread in a FirstPageSetTextRunnable.
     */
    public void notifySetJRYKData(String data) {
        if (data != null && HexinUtils.isNumerical(data)) {
            post(new FirstPageSetTextRunnable(this, data));
        }
    }

    /**
     * Posts FirstPageResetTextRunnable with this page, so the work runs on the UI thread.
     */
    public void notifySetDefaultJRYKData() {
        post(new FirstPageResetTextRunnable(this));
    }

    /**
     * Passing true hides the check-password row and its divider, while false shows them;
     * updateAccountInfo passes true when the account has no stored password.
     */
    private void setOtherLayoutVisible(boolean gone) {
        if (gone) {
            checkPasswordLayout.setVisibility(View.GONE);
            findViewById(R.id.other_entry_divider).setVisibility(View.GONE);
            return;
        }
        checkPasswordLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.other_entry_divider).setVisibility(View.VISIBLE);
    }

    @Override
    public void updateStockListView(ArrayList list) {
    }

    /**
     * Posts FirstPageQueryRunnable with this page to the UI thread.
     */
    public void notifySetDefaultCapitalData() {
        post(new FirstPageQueryRunnable(this));
    }

    /**
     * Each figure is looked up by Integer(IDS[i]), and a missing key leaves that label's previous
     * text. For example, {IDS[1]:"150.2"} shows "+150.2" in the rise color. Key 1000000 carries
     * today's profit unless the display mode is enabled with mode 2, in which case that label is
     * reset instead. A null table changes nothing.
     */
    private void setCaptialData(Hashtable hashtable) {
        if (hashtable != null) {
            String value = (String) hashtable.get(Integer.valueOf(IDS[0]));
            if (value != null) {
                availableValue.setText(TradeAccountHelper.formatNumericOrDash(value));
            }
            value = (String) hashtable.get(Integer.valueOf(IDS[1]));
            if (value != null) {
                setColoredValue(totalProfitValue, value);
            }
            value = (String) hashtable.get(Integer.valueOf(IDS[3]));
            if (value != null) {
                totalAssetsValue.setText(TradeAccountHelper.formatNumericOrDash(value));
            }
            value = (String) hashtable.get(Integer.valueOf(IDS[7]));
            if (value != null) {
                updateSubscribeFlag(value);
            }
            DisplayModeManager displaymode = DisplayModeManager.getInstance();
            if (displaymode.isEnabled() && displaymode.getMode() == 2) {
                notifySetDefaultJRYKData();
            } else {
                value = (String) hashtable.get(Integer.valueOf(1000000));
                if (value != null) {
                    notifySetJRYKData(value);
                }
            }

            BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
            WTZHZCDataItem zhzcDataItem = null;
            if (group != null && group.findValidAccount() != null) {
                zhzcDataItem = (WTZHZCDataItem) group.findValidAccount().getStateHolder().getItem(2);
            }

            if (zhzcDataItem != null) {
                // A shallow Hashtable clone goes into the account's state item 2, so later changes
                // to the caller's table do not alter what is stored there.
                Object clone = hashtable.clone();
                if (clone instanceof Hashtable) {
                    Hashtable clonehs = (Hashtable) clone;
                    zhzcDataItem.setCapitalData(clonehs);
                }
            }
        }
    }

    /**
     * All four values go back to "--". setColoredValue also returns the total-profit and available
     * colors to the primary color, and the other two keep their current color.
     */
    private void resetCapitalData() {
        todayProfitValue.setText("--");
        setColoredValue(totalProfitValue, "--");
        totalAssetsValue.setText("--");
        setColoredValue(availableValue, "--");
    }

    /**
     * Ignored while in the background or for null or empty params. The requester is created once
     * and reused until onBackground releases it, and each call overwrites requestParams before
     * requesting.
     */
    @Override
    public void requestHangqing(String params) {
        if (isForeground && params != null) {
            if (!"".equals(params)) {
                if (stuffTableRequester == null) {
                    stuffTableRequester = new StuffTableRequester(this);
                }
                stuffTableRequester.requestParams = params;
                stuffTableRequester.request();
            }
        }
    }

    /**
     * For example, "12.30" becomes "+12.30" in the rise color, "+5" keeps its sign, "-3" takes the
     * fall color, and "0.00" keeps its text in the primary color. Null, empty or non-numeric text
     * becomes "--" in the primary color. A null view is ignored.
     */
    private void setColoredValue(TextView textView, String value) {
        if (textView != null) {
            if (value == null || "".equals(value) || !HexinUtils.isNumerical(value)) {
                textView.setText("--");
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
                return;
            }
            Double valueDouble = Double.parseDouble(value);
            if (valueDouble.doubleValue() == 0) {
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
            } else if (valueDouble > 0) {
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.rise_red_color));
                if (!value.startsWith("+")) {
                    value = (new StringBuilder()).append("+").append(value).toString();
                }
            } else {
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.fall_green_color));
            }
            textView.setText(value);
        }
    }

    /**
     * Without a current group the logo keeps whatever image it had before.
     */
    private void updateQsLogo() {
        BrokerAccountGroup accountGroup = yybManager.getCurrentYyb();
        if (accountGroup != null) {
            int resId = HexinUtils.getQSLogoResourceId(getContext(), accountGroup.qsId);
            Bitmap bitmap = ThemeManager.getTransformedBitmap(getContext(), resId);
            qsLogoImage.setImageBitmap(bitmap);
        }

    }

    /**
     * Runs once from onFinishInflate. stockListData reports back to this page through its callback
     * field.
     */
    private void initData() {
        yybManager = WeituoYybManager.getInstance();
        stockListData = new WeiTuoStockListData();
        stockListData.callback = this;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * true asks stockListData to request right away; onForeground passes false.
     */
    private void refreshStockList(boolean requestDataImmediately) {
        stockListData.refreshStockList(requestDataImmediately);
    }

    /**
     * Skipped when there is no group or the group's isSelected is set. Capital figures are cleared
     * only when a different account number replaces a known one, not on the first display, because
     * currentAccountNo is still null then. The account number is shown masked, and a non-empty
     * password shows the check-password row.
     */
    private void updateAccountInfo() {
        BrokerAccountGroup accountGroup = yybManager.getCurrentYyb();
        if (accountGroup != null && !accountGroup.isSelected) {
            AccountInfo2 accountInfo = accountGroup.findValidAccount();
            if (accountInfo != null) {
                if (currentAccountNo != null && !currentAccountNo.equals(accountInfo.getAccountNo())) {
                    resetCapitalData();
                }
                currentAccountNo = accountInfo.getAccountNo();
                String loginId = accountGroup.loginId;
                if (currentAccountNo != null && loginId != null) {
                    accountIdText.setText(loginId);
                    accountNameText.setText((new StringBuilder()).append(getResources().getString(R.string.account_name_text)).append(AccountInfo2.maskAccount(currentAccountNo)).toString());
                }
                if (accountInfo.getPassword() != null && !"".equals(accountInfo.getPassword())) {
                    setOtherLayoutVisible(false);
                } else {
                    setOtherLayoutVisible(true);
                }
            }
        }
    }

    /**
     * Same guard as updateAccountInfo, but this sets only the login id text.
     */
    private void updateLoginId() {
        BrokerAccountGroup accountGroup = yybManager.getCurrentYyb();
        if (accountGroup != null && !accountGroup.isSelected) {
            String loginId = accountGroup.loginId;
            accountIdText.setText(loginId);
        }
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return false;
    }

    /**
     * The dialog_cancel_button gets CancelDialogClick and the dialog_ok_button gets
     * LogoutCancelClick, each with this page and the dialog.
     */
    private void showExitDialog() {
        String title = getResources().getString(R.string.wei_tuo_chicang_stock_list_received_data);
        String content = getResources().getString(R.string.weituo_first_page_exit_dialog);
        String positiveBtnStr = getResources().getString(R.string.positive_btn);
        String negativeBtnStr = getResources().getString(R.string.button_text);
        Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, content, positiveBtnStr, negativeBtnStr);
        Button positive = (Button) dialog.findViewById(R.id.dialog_cancel_button);
        positive.setOnClickListener(new CancelDialogClick(this, dialog));
        Button negative = (Button) dialog.findViewById(R.id.dialog_ok_button);
        negative.setOnClickListener(new LogoutCancelClick(this, dialog));
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Runs only while refreshLayout is null. The button is built in code with this page as its
     * click listener and then attached to the title area.
     */
    private void createRefreshButton() {
        refreshLayout = new RelativeLayout(getContext());
        refreshImage = new ImageView(getContext());
        refreshLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_layout_bg));
        refreshLayout.setOnClickListener(this);
        attachRefreshButton();
    }

    // Adds the refresh button to the title bar; retries later while this page has no parent yet.
    private void attachRefreshButton() {
        // The button goes into the grandparent, and only when that is a RelativeLayout. It is
        // right-aligned with a square refresh_button_size and holds an image refresh_icon_size
        // wide and vertically centered. Any other grandparent leaves the button unattached, with
        // no retry.
        ViewParent parent = getParent();
        if (parent == null) {
            postDelayed(new FirstPageShowRunnable(this), 200L);
        } else {
            parent = ((ViewGroup) parent).getParent();
            if (parent != null && (parent instanceof RelativeLayout)) {
                RelativeLayout rlt = (RelativeLayout) parent;
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.refresh_button_size), getResources().getDimensionPixelSize(R.dimen.refresh_button_size));
                rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                refreshLayout.setGravity(Gravity.CENTER);
                rlt.addView(refreshLayout, rllp);
                int width = getResources().getDimensionPixelSize(R.dimen.refresh_icon_size);
                int height = getResources().getDimensionPixelSize(R.dimen.refresh_button_size);
                rllp = new RelativeLayout.LayoutParams(width, height);
                rllp.addRule(RelativeLayout.CENTER_VERTICAL);
                refreshLayout.addView(refreshImage, rllp);
            }
        }
    }

    /**
     * Only hides the button; onForeground makes the same view visible again and onRemove detaches
     * it.
     */
    private void hideRefreshButton() {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * isForeground is cleared first so requestHangqing stops asking. Only message
     * SHOW_POP_UP_NOTICE is removed, and a showing popup is dismissed directly. Real-time data
     * 2250 stops, and the requester's instance id is released before the field is dropped. When no
     * account is current and the login's jump flag is set, the flag is cleared and the runtime
     * page index is set to -1.
     */
    @Override
    public void onBackground() {
        isForeground = false;
        handler.removeMessages(SHOW_POP_UP_NOTICE);
        dismissMoreAccountPopup();
        hideRefreshButton();
        releaseRzrqLogin();
        WeituoLoginManager.getInstance().reset();
        if (stuffTableRequester != null) {
            InstanceIdManager.releaseInstanceId(stuffTableRequester);
            stuffTableRequester = null;
        }
        MiddlewareProxy.requestStopRealTimeData(2250);
        if (TextUtils.isEmpty(MiddlewareProxy.getCurrentAccount())) {
            if (AbstractWeituoLogin.jumpToMyTradeCaptialPage) {
                AbstractWeituoLogin.jumpToMyTradeCaptialPage = false;
                RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (mRuntimeDataManager != null) {
                    mRuntimeDataManager.setPageIndex(-1);
                }
            }
        }
        ForegroundRegistry.getInstance().removeListener(this);
    }

    // Suggests binding the other saved accounts, at most CANCEL_CLICK_COUNT times and once a week after a cancel.
    private void showBindingAccountDialog() {
        // Every check must pass before the dialog appears. Both preference keys are suffixed with
        // the user id, so each user keeps a separate counter and timestamp.
        HexinApplication app = HexinApplication.getInstance();
        String guideTip = "sp_key_cancel_openmulti_count";
        String userId = MiddlewareProxy.getUserId();
        int mCounts = PreferenceUtil.getInt(app, "sp_weituo_binding_account", guideTip + userId, 0);
        if (mCounts < CANCEL_CLICK_COUNT) {
            guideTip = "sp_key_cancel_openmulti_click";
            userId = MiddlewareProxy.getUserId();
            long mCancelTime = PreferenceUtil.getLong(app, "sp_weituo_binding_account", guideTip + userId);
            // A missing timestamp reads as 0 and passes. Otherwise 604,800,000 ms, seven days,
            // must have passed since the last cancel. For example, a cancel three days ago blocks
            // the dialog, and one eight days ago lets it through.
            if (mCancelTime == 0 || System.currentTimeMillis() - mCancelTime >= 604800000) {
                ArrayList list = WeituoYybManager.getInstance().getAllAccounts();
                // A single saved account never gets the suggestion, and the manager must find no
                // duplicate matches for this user.
                if (list != null && list.size() > 1) {
                    userId = MiddlewareProxy.getUserId();
                    if (!BindingAccountManager.getInstance().hasDuplicateMatches(userId, list)) {
                        BrokerAccountGroup accountGroup = WeituoYybManager.getInstance().getCurrentYyb();
                        AccountInfo2 currentAccount = null;
                        if (accountGroup != null) {
                            currentAccount = accountGroup.currentAccount;
                        }
                        if (currentAccount != null) {
                            Iterator it = list.iterator();
                            boolean isContainSavedAccount = false;
                            while (it.hasNext()) {
                                AccountInfo2 account = (AccountInfo2) it.next();
                                // Only an account other than the current one, matched by account
                                // number and user id, with a non-empty session key, counts as
                                // saved.
                                if (!isSameAccount(currentAccount, account) && account.getSessionKey() != null && !"".equals(account.getSessionKey())) {
                                    isContainSavedAccount = true;
                                    break;
                                }
                            }
                            if (isContainSavedAccount) {
                                // Built once and made non-cancelable, so only its two buttons
                                // close it. The cancel-button listener gets the current cancel
                                // count so it can update the stored total.
                                if (bindingDialog == null) {
                                    String mTitle = getResources().getString(R.string.weituo_first_page_binding_account_dialog);
                                    String message = getResources().getString(R.string.weituo_first_page_binding_account_dialog_2);
                                    String mEntity = getResources().getString(R.string.entity);
                                    String mUrl = getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
                                    bindingDialog = DialogFactory.createTwoButtonDialog(getContext(), mTitle, message, mEntity, mUrl);
                                    if (bindingDialog != null) {
                                        bindingDialog.setCancelable(false);
                                        Button rightBtn = (Button) bindingDialog.findViewById(R.id.dialog_cancel_button);
                                        rightBtn.setOnClickListener(new CapitalTipConfirmClick(this, mCounts));
                                        Button leftBtn = (Button) bindingDialog.findViewById(R.id.dialog_ok_button);
                                        leftBtn.setOnClickListener(new CapitalTipOkClick(this));
                                        if (bindingDialog != null && !bindingDialog.isShowing()) {
                                            bindingDialog.show();
                                            BehaviorReporter.reportLog(new Object[]{"page_jiaoyi.shouye.tishiduozhanghu"});
                                        }
                                        return;
                                    }
                                    return;
                                }
                                // Reuses the dialog built on an earlier pass.
                                bindingDialog.show();
                                return;
                            }
                            return;
                        }
                        Log.e("View", "current account is null");
                    }
                }
            }
        }
    }

    /**
     * TextUtils.equals treats two null numbers, or two null user ids, as equal, so accounts
     * lacking both fields still match as long as neither account is null.
     */
    private boolean isSameAccount(AccountInfo2 left, AccountInfo2 right) {
        return left != null && right != null && TextUtils.equals(left.getAccountNo(), right.getAccountNo()) && TextUtils.equals(left.getUserId(), right.getUserId());
    }

    /**
     * The refresh button is ensured first because refreshImage is used on the next line.
     * updateRzrqRemind runs before initTheme so the remind colors apply. The posted cache runnable
     * runs after this method returns, when isForeground is already true. The available value is
     * reset to "--" before the non-immediate stock-list refresh, and the listener registration
     * here is undone in onBackground and onRemove.
     */
    @Override
    public void onForeground() {
        if (refreshLayout == null) {
            createRefreshButton();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        refreshImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_icon));
        updateRzrqRemind();
        post(new FirstPageCacheRunnable(this));
        isForeground = true;
        initTheme();
        updateAccountInfo();
        yybManager.setUserInfoListener(new FirstPageCallback(this));
        updateAccountSwitchView();
        setColoredValue(availableValue, "--");
        refreshStockList(false);
        setYKFXVisibility();
        updateChiCangTip();
        updateChuzhiTip();
        ForegroundRegistry.getInstance().addListener(this);
    }

    /**
     * Shows or hides the remind text and its image together, based on the stored per-qsId choice.
     */
    private void updateRzrqRemind() {
        if (isRzrqRemindVisible()) {
            rzrqRemindText.setVisibility(View.VISIBLE);
            rzrqRemindImage.setVisibility(View.VISIBLE);
        } else {
            rzrqRemindText.setVisibility(View.GONE);
            rzrqRemindImage.setVisibility(View.GONE);
        }
    }


    /**
     * Multiple accounts make the capital area the tap target, show the account selector and may
     * schedule the one-time popup. A single account makes the title-more view and the re-login row
     * clickable instead. Registering null clears the other mode's listener, so the two modes never
     * both respond.
     */
    private void updateAccountSwitchView() {
        if (WeituoYybManager.hasMultipleAccounts()) {
            showMoreAccountTipOnce();
            titleMoreView.setOnClickListener(null);
            capitalInfoLayout.setOnClickListener(this);
            selectAccountLayout.setVisibility(View.VISIBLE);
            reLoginLayout.setVisibility(View.GONE);
        } else {
            capitalInfoLayout.setOnClickListener(null);
            titleMoreView.setOnClickListener(this);
            selectAccountLayout.setVisibility(View.GONE);
            reLoginLayout.setVisibility(View.VISIBLE);
            reLoginLayout.setOnClickListener(this);
        }
    }

    /**
     * Clears the user info listener and the stock list cache, and releases the requester's
     * instance id without nulling the field. The refresh button is removed from its parent and
     * both references are dropped so the next onForeground rebuilds it. If the button has no
     * parent, the fields are kept.
     */
    @Override
    public void onRemove() {
        if (yybManager != null) {
            yybManager.setUserInfoListener((AccountCallback2) null);
        }
        if (stockListData != null) {
            stockListData.clearCache(true);
        }
        if (stuffTableRequester != null) {
            InstanceIdManager.releaseInstanceId(stuffTableRequester);
        }
        dismissMoreAccountPopup();
        if (refreshLayout != null) {
            ViewParent viewParent = refreshLayout.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(refreshLayout);
                refreshLayout = null;
                refreshImage = null;
            }
        }
        ForegroundRegistry.getInstance().removeListener(this);
    }

    @Override
    public void onActivity() {
    }


    /**
     * Items with any other id, or with a non-Boolean payload, leave runtimeFlag unchanged.
     */
    @Override
    public void parseRuntimeParam(ActionItem item) {
        if (item != null && item.getId() == 57 && (item.getPayload() instanceof Boolean)) {
            runtimeFlag = ((Boolean) item.getPayload()).booleanValue();
        }
    }

    /**
     * The title bar comes from TradeModeSwitcher.createTabView(0, 1).
     */
    @Override
    public TitleStruct getTitleStruct() {
        return TradeModeSwitcher.getInstance().createTabView(0, 1);

    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }


    /**
     * Only the exact string "1" marks the current account of the current group for refresh; any
     * other value, or a missing group or account, does nothing.
     */
    private void updateSubscribeFlag(String syncFlag) {
        if (syncFlag != null && syncFlag.equals("1")) {
            BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
            if (group != null) {
                AccountInfo2 account = group.getCurrentAccount();
                if (account != null) {
                    account.setNeedRefresh(true);
                }
            }
        }
    }


    /**
     * False when there is no group or its second display-mode flag is off. Otherwise the stored
     * per-qsId value is used, which defaults to true until hideRzrqRemind writes false.
     */
    private boolean isRzrqRemindVisible() {
        BrokerAccountGroup accountGroup = yybManager.getCurrentYyb();
        boolean isShow = false;
        if (accountGroup != null && WeituoYybManager.isSecondFlagOn(accountGroup.displayMode)) {
            String qsId = accountGroup.qsId;
            isShow = PreferenceUtil.getBoolean(getContext(), "sp_rzrq_state", qsId, true);
        }
        return isShow;
    }


    /**
     * Besides hiding both views, this stores false under the group's qsId so later foregrounds
     * keep the remind hidden. It only stores when the second flag is on, mirroring the read in
     * isRzrqRemindVisible.
     */
    private void hideRzrqRemind() {
        rzrqRemindText.setVisibility(View.GONE);
        rzrqRemindImage.setVisibility(View.GONE);
        BrokerAccountGroup accountGroup = yybManager.getCurrentYyb();
        if (accountGroup != null && WeituoYybManager.isSecondFlagOn(accountGroup.displayMode)) {
            String qsId = accountGroup.qsId;
            PreferenceUtil.putBoolean(getContext(), "sp_rzrq_state", qsId, false);
        }
    }


    /**
     * A three-button dialog that cannot be cancelled by back or by an outside touch, so the user
     * must pick one. The close, confirm and detail listeners receive the dialog, and the last two
     * also receive the affected account. Each button is null-checked before wiring.
     */
    private void showDialog(final AccountInfo2 account, String message) {
        String mTitle = getResources().getString(R.string.weituo_first_page_dialog);
        String leftBtnStr = getResources().getString(R.string.left_btn);
        String middleBtnStr = getResources().getString(R.string.middle_btn);
        String rightBtnStr = getResources().getString(R.string.right_btn);
        Dialog dialog = DialogFactory.createThreeButtonDialog(getContext(), mTitle, message, leftBtnStr, middleBtnStr, rightBtnStr);
        Button button = (Button) dialog.findViewById(R.id.dialog_cancel_button);
        if (button != null) {
            button.setOnClickListener(new FirstPageCloseClick(this, dialog));
        }
        Button confirmButton = (Button) dialog.findViewById(R.id.dialog_middle_button);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new FirstPageConfirmClick(this, dialog, account));
        }
        Button detailButton = (Button) dialog.findViewById(R.id.dialog_ok_button);
        if (detailButton != null) {
            detailButton.setOnClickListener(new FirstPageDetailClick(this, dialog, account));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing when the account's group cannot be found or has no valid account. Otherwise the
     * group becomes the last yyb, the account is selected by number, type and nature, and action
     * 2638 runs synchronously with the group as ActionItem 0.
     */
    private void switchAccount(AccountInfo2 account) {
        BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
        if (group != null && group.findValidAccount() != null) {
            WeituoYybManager.getInstance().setLastYyb(group);
            group.selectAccount(account.getAccountNo(), account.getAccountType(), account.getAccountNature());
            ActionRequest2 request = new ActionRequest2(0, 2638);
            request.setParam(new ActionItem(0, group));
            request.setAsync(false);
            MiddlewareProxy.executorAction(request);
        }
    }


    /**
     * Runs action 2890 synchronously with setAsync(false).
     */
    public void requestRefresh() {
        ActionRequest2 request = new ActionRequest2(0, 2890);
        request.setAsync(false);
        MiddlewareProxy.executorAction(request);
    }


    /**
     * Tip type 0 is for a user with no logged accounts whose chakan tip was not closed recently.
     * Type 1 is for a logged current account that is normal nature and not sync-enabled, with its
     * tongbu tip not recently closed. Every other case, and a missing view, ends with the view
     * hidden through tipType -1.
     */
    private void updateChiCangTip() {
        int tipType = -1;
        if (shouldShowChaKanTip()) {
            tipType = 0;
            if (chiCangTipView != null) {
                chiCangTipView.setCurrentTipType(tipType);
                chiCangTipView.setVisibility(View.VISIBLE);
            } else {
                tipType = -1;
            }
        } else if (TradeAccountHelper.getLoggedAccounts().size() > 0) {
            AccountInfo2 currentAccountInfo = MiddlewareProxy.getCurrentAccountInfo();
            if (currentAccountInfo != null && !currentAccountInfo.isSyncEnabled() && currentAccountInfo.isNormalNature()) {
                String key = "mycapitaltiptongbu" + currentAccountInfo.getAccountNo();
                if (!isTipRecentlyClosed(key)) {
                    tipType = 1;
                    if (chiCangTipView != null) {
                        chiCangTipView.setCurrentTipType(tipType);
                        chiCangTipView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (tipType == -1 && chiCangTipView != null) {
            chiCangTipView.setVisibility(View.GONE);
        }
    }

    /**
     * True only with no logged accounts, a known user id and no recent close of that user's chakan
     * tip.
     */
    private boolean shouldShowChaKanTip() {
        boolean isFirstFlag = false;
        if (TradeAccountHelper.getLoggedAccounts().size() <= 0) {
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                String userId = userInfo.getUserId();
                if (userId != null) {
                    String key = "mycapitaltipchakan" + userId;
                    if (!isTipRecentlyClosed(key)) {
                        isFirstFlag = true;
                    }
                }
            }
        }
        return isFirstFlag;
    }


    // The stored value is "<closeCount>_<lastCloseTime>"; the tip stays hidden after three closes or within SHOW_DIALOG_DURATION of the last one.
    private boolean isTipRecentlyClosed(String key) {
        // For example, "2_t" with t three days ago returns true, and with t eight days ago returns
        // false. Any count of 3 or more returns true whatever the time. A missing value, or one
        // that does not split into exactly two parts, returns false.
        String value = PreferenceUtil.getString(getContext(), "_sp_trade_capital", key);
        if (value != null) {
            String[] data = value.split("_");
            if (data != null && data.length == 2) {

                int count = Integer.valueOf(data[0]).intValue();
                long saveTime = Long.parseLong(data[1]);
                long curTime = System.currentTimeMillis();
                if (count > 2 || count <= 2 && (curTime - saveTime) < SHOW_DIALOG_DURATION) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The key follows the tip type: the user id for type 0 and the account number for type 1. When
     * no key can be built, nothing is written. The first close writes "1_now", and each later
     * close increments the count and restamps the time. A stored value that does not split into
     * two parts is left unchanged.
     */
    private void recordTipClosed(int tipType) {
        String key = null;
        if (tipType == 0) {
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null && userInfo.getUserId() != null) {
                key = "mycapitaltipchakan" + userInfo.getUserId();
            }
        } else if (tipType == 1) {
            AccountInfo2 currentAccountInfo = MiddlewareProxy.getCurrentAccountInfo();
            if (currentAccountInfo != null && currentAccountInfo.getAccountNo() != null) {
                key = "mycapitaltiptongbu" + currentAccountInfo.getAccountNo();
            }
        }
        if (key != null) {
            long curTime = System.currentTimeMillis();
           
            String value = PreferenceUtil.getString(getContext(), "_sp_trade_capital", key);
            String saveValue;
            int count;
            String[] data;
            if (value != null) {
                data = value.split("_");
                if (data != null && data.length == 2) {
                    count = Integer.valueOf(data[0]).intValue();
                    count++;
                    saveValue = count + "_" + curTime;
                    PreferenceUtil.putString(getContext(), "_sp_trade_capital", key, saveValue);
                }
            } else {
                saveValue = 1 + "_" + curTime;
                PreferenceUtil.putString(getContext(), "_sp_trade_capital", key, saveValue);
            }
        }
    }


    /**
     * hideGuideTips wins over shouldShowChuzhiTip; the chuzhi_tip view is looked up fresh on each
     * call.
     */
    private void updateChuzhiTip() {
        View v = findViewById(R.id.chuzhi_tip);
        if (!hideGuideTips && shouldShowChuzhiTip())
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
    }


    /**
     * False without a current group or without a valid YK account. Otherwise the tip shows until
     * both query counters reach at least 1. For example, yiqingcang 1 with duizhangdan 0 still
     * shows it.
     */
    private boolean shouldShowChuzhiTip() {
        BrokerAccountGroup mAccountGroup = yybManager.getCurrentYyb();
        boolean isdisplay = true;

        if (mAccountGroup != null) {
            if (YKAccountFactory.getInstance().isValid(YKAccountFactory.getInstance().getCurrentAccount())) {
                int yiQingCangCount = PreferenceUtil.getInt(getContext(), "sp_status", "sp_key_weituo_chaxun_yiqingcang_count", 0);
                int dzdCount = PreferenceUtil.getInt(getContext(), "sp_status", "sp_key_weituo_chaxun_duizhangdan_count", 0);

                if (yiQingCangCount >= 1 && dzdCount >= 1) {
                    isdisplay = false;
                }

                return isdisplay;
            }
        }

        return false;
    }


    /**
     * Type 0 reports and opens action 2201. Type 1 needs a current account: the tip view switches
     * to type 2, HideViewRunnable is posted for 3000 ms later, and the account is activated. Other
     * types do nothing.
     */
    @Override
    public void onTipViewClick(int type) {
        if (type == 0) {
            BehaviorReporter.reportText("tishi");
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2201));
        } else if (type == 1) {
            AccountInfo2 currentAccountInfo = MiddlewareProxy.getCurrentAccountInfo();
            if (currentAccountInfo != null) {
                if (chiCangTipView != null) {
                    chiCangTipView.setCurrentTipType(2);
                    chiCangTipView.setVisibility(View.VISIBLE);
                    postDelayed(new HideViewRunnable(this), 3000);
                }
                TradeAccountHelper.activateAccount(currentAccountInfo);
                BehaviorReporter.reportText("tongbuchicang");
            }
        }
    }


    /**
     * Only the closable types 0 and 1 are recorded and hidden; type 2 and any other value are
     * ignored here.
     */
    @Override
    public void onTipCloseBtnClick(int closeType) {
        if (closeType == 0 || closeType == 1) {
            recordTipClosed(closeType);
            if (chiCangTipView != null) {
                chiCangTipView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A completed sync can change the chuzhi conditions, so the tip is re-evaluated.
     */
    @Override
    public void notifySyncSucc() {
        updateChuzhiTip();
    }

    // Accessors used by the page's handler, callbacks and runnables in unnamed/. The handler's
    // messages: 1 shows the more-accounts notice and dismisses it (2) after popupShowDuration; 4
    // offers binding the other accounts unless a pending action was just run.

    public static Handler getRefreshHandler(WeituoFirstPage page) {
        // Lets helper classes post or cancel messages on the page's main-looper handler.
        return page.handler;
    }

    public static long getRefreshDelay(WeituoFirstPage page) {
        // Returns popupShowDuration, the popup's display time in milliseconds.
        return page.popupShowDuration;
    }

    public static void cancelRefresh(WeituoFirstPage page) {
        // Shows the more-account popup.
        page.showMoreAccountPopup();
    }

    public static void requestData(WeituoFirstPage page) {
        // Dismisses the more-account popup.
        page.dismissMoreAccountPopup();
    }

    public static PopupWindow getPendingView(WeituoFirstPage page) {
        // Null when no popup is open or after a dismiss.
        return page.moreAccountPopup;
    }

    public static boolean isAutoRefreshEnabled(WeituoFirstPage page) {
        // Returns isForeground.
        return page.isForeground;
    }

    public static boolean isRequesting(WeituoFirstPage page) {
        // Returns nextActionHandled.
        return page.nextActionHandled;
    }

    public static void startRefresh(WeituoFirstPage page) {
        // Runs showBindingAccountDialog with all of its checks.
        page.showBindingAccountDialog();
    }

    public static void setLoading(WeituoFirstPage page, boolean handled) {
        // Sets nextActionHandled.
        page.nextActionHandled = handled;
    }

    public static void onAccountSelected(WeituoFirstPage page, AccountInfo2 account) {
        // Runs switchAccount for the chosen account.
        page.switchAccount(account);
    }

    public static void reloadQuery(WeituoFirstPage page) {
        // Resets the four capital values to "--".
        page.resetCapitalData();
    }

    public static TextView getDefaultTextView(WeituoFirstPage page) {
        // Returns the today-profit value view.
        return page.todayProfitValue;
    }

    public static void setTextSafely(WeituoFirstPage page, TextView view, String text) {
        // Applies setColoredValue, so numeric text gets a sign and color and anything else becomes
        // "--".
        page.setColoredValue(view, text);
    }

    public static void showInitial(WeituoFirstPage page) {
        // Repeats attachRefreshButton; FirstPageShowRunnable uses it for the retry while the page
        // has no parent.
        page.attachRefreshButton();
    }

    public static View getMaskView(WeituoFirstPage page) {
        // Returns the ChiCangTipView.
        return page.chiCangTipView;
    }

    public static View getAnimationView(WeituoFirstPage page) {
        // Null before the first onForeground and after onRemove detaches the button.
        return page.refreshImage;
    }

    public static void applyResult(WeituoFirstPage page, Hashtable result) {
        // Writes a result table into the labels and the account state through setCaptialData.
        page.setCaptialData(result);
    }

    public static void showAccountError(WeituoFirstPage page, AccountInfo2 account, String message) {
        // Shows the three-button dialog for the given account and message.
        page.showDialog(account, message);
    }

    public static void refreshPage(WeituoFirstPage page) {
        // Runs updateAccountInfo, which may clear the figures when the account number changed.
        page.updateAccountInfo();
    }

    // After an account switch: asks the new account's capital and holdings again (true: now).
    public static void setActive(WeituoFirstPage page, boolean requestDataImmediately) {
        // Delegates to refreshStockList with the given flag.
        page.refreshStockList(requestDataImmediately);
    }

    public static void refreshTitle(WeituoFirstPage page) {
        // Re-applies single- or multi-account wiring through updateAccountSwitchView.
        page.updateAccountSwitchView();
    }

    public static void notifyDataChanged(WeituoFirstPage page) {
        // Reloads the broker logo for the current group.
        page.updateQsLogo();
    }

    public static StuffTableRequester getStuffTableRequester(WeituoFirstPage page) {
        // Null until requestHangqing first runs in the foreground, and again after onBackground.
        return page.stuffTableRequester;
    }

    public static WeiTuoStockListData getStockListData(WeituoFirstPage page) {
        // Set once in initData.
        return page.stockListData;
    }

}
