/*
 * Drives a trading-account login form: it lets the user pick a broker and one of that broker's
 * saved accounts from drop-down popups, shows or hides the password and verification-code rows
 * according to the broker's login type, checks the inputs, and hands them to the inherited
 * doLogin. initViews binds the widgets and makes this view the listener for their clicks, touches
 * and text changes. onForeground refreshes the broker list when needed, re-applies the theme and
 * rebuilds the custom keyboard, and onBackground dismisses popups and clears inputs. Shared state
 * lives in mode, qsNames, accountNames and the current popupWindow/spinnerView pair, which every
 * show/dismiss path replaces or clears. Public static accessors at the end expose private fields
 * and helpers to other classes.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.ThemeChangeListener;
import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.TradeModeSwitcher;
import unnamed.PopupCallback;
import unnamed.ItemClickCallback;
import unnamed.EditTextNotifier;
import unnamed.DialogUtil;
import unnamed.BrokerUtil;
import unnamed.LoginOpenAccountListener;
import unnamed.LoginPopupDismissListener2;
import unnamed.LoginScrollListener2;
import unnamed.LoginImeListener;
import unnamed.LoginStockUpdateRunnable;
import unnamed.LoginDialogCopyListener;
import unnamed.LoginDialogSubmitListener;
import unnamed.HelpCloseListener;
import unnamed.AccountInfo;
import unnamed.TradeAccountGroup;
import unnamed.TradeAccountManager;
import unnamed.WeituoYybManager;
import unnamed.UserInfo2;
import unnamed.TradeRequest;
import unnamed.ActionRequest;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.BinaryMessage;
import unnamed.DialogMessage;
import unnamed.BehaviorReporter;

/**
 * Acts as the single receiver for its own widgets' callbacks, page lifecycle, theme changes and
 * popup item clicks, dispatching each one by comparing the source view or flag.
 */
public class HkUsTradeLogin extends AbstractWeituoLogin implements TextWatcher, OnClickListener, OnTouchListener,
        PopupWindow.OnDismissListener, ThemeChangeListener, PageLifecycle, ComponentContainer,
        PopupCallback, ItemClickCallback, EditTextNotifier {

    /**
     * Label appended as the last entry of the broker list in loadAccountHistory; onItemClick
     * recognises the add-broker choice by that last position, not by comparing this text.
     */
    private final String addBrokerText = "添加新券商\n";
    private ScrollView scrollView;
    private TextView titleView;
    private Button secondaryButton;
    private Button loginButton;
    private Button actionButton;
    private EditText accountNameEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private HXSwitchButton savePasswordSwitch;
    private LinearLayout bottomContainer;
    private ImageView hintIcon;

    private ImageView lockIcon;
    private ImageView arrowIcon;
    private ImageView dividerLeft;
    private RelativeLayout anchorLayout;
    private LinearLayout qsLayout;
    private View qsSelectorView;
    private TextView accountTextView;
    private PopupWindow popupWindow;
    private HexinSpinnerExpandView spinnerView;

    private TextView helpTextView;
    private View dividerView;
    private View accountPanel;
    /**
     * Broker labels shown in the broker popup. In this class the field is assigned only through
     * setQsNames; handleClick, showQsSpinner and checkUserReady treat null or empty as "broker
     * list not loaded yet".
     */
    private String[] qsNames = null;
    /**
     * Rebuilt by loadAccountNames each time the account selector is tapped; its index order must
     * match the iteration order of the selected group's accounts, because onItemClick maps a
     * position back to an AccountInfo by walking that list.
     */
    private String[] accountNames = null;

    private ImageView logoImage;
    /**
     * Starts at SHOUYE (0) and becomes ADD_PAGE only when parseRuntimeParam receives id 45; it
     * decides the action button's label and behaviour, the bottom bar's visibility, the title, and
     * whether the account selector responds.
     */
    private int mode = SHOUYE;
    public static final int SHOUYE = 0;
    /**
     * DEFAULT shares the value 0 with SHOUYE and is also passed as the popup flag for the broker
     * list; onItemClick treats every flag other than 2 as the broker list.
     */
    public final static int DEFAULT = 0;
    public final static int ADD_PAGE = 1;
    /**
     * Created lazily by initKeyboard, hidden and reused or rebuilt on every onForeground, and
     * dropped in onRemove.
     */
    private HexinKeyboard keyboardManager;

    public HkUsTradeLogin(Context context) {
        this(context, null);
    }

    public HkUsTradeLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * clearAllFocus dereferences the widget fields without null checks, so they must already have
     * been bound by initViews when this runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        clearAllFocus();
    }

    /**
     * Fields such as handler, context, accountManager, host, accountNumEdit, jumpAppView, helpIcon
     * and helpFrame are not declared here and are inherited; this method assigns them along with
     * the local widget fields.
     */
    @Override
    protected void initViews() {
        handler = new LoginHandler(this);
        context = getContext();
        accountManager = TradeAccountManager.getInstance();
        host = this;
        scrollView = (ScrollView) findViewById(R.id.trade_login_scrollview);
        // The scroll view's touch handler hides the custom keyboard on ACTION_DOWN; see onTouch.
        scrollView.setOnTouchListener(this);
        titleView = (TextView) findViewById(R.id.login_title);
        secondaryButton = (Button) findViewById(R.id.addaccount);
        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        // The login button gets both listeners: onTouch can swallow the press while the user or
        // broker list is not ready, so onClick only fires once checkUserReady passes.
        loginButton.setOnTouchListener(this);
        actionButton = (Button) findViewById(R.id.product_introduction);
        actionButton.setOnClickListener(this);
        accountNameEdit = (EditText) findViewById(R.id.account_num);
        accountNameEdit.setOnTouchListener(this);
        accountNumEdit = (EditText) findViewById(R.id.account_id);
        accountNumEdit.setOnTouchListener(this);
        passwordEdit = (EditText) findViewById(R.id.account_pwd);
        passwordEdit.setOnTouchListener(this);
        savePasswordSwitch = (HXSwitchButton) findViewById(R.id.save_psw_switch);
        accountPanel = findViewById(R.id.account_container);
        jumpAppView = (HkUsJumpAppView) findViewById(R.id.jump_app_view);
        anchorLayout = (RelativeLayout) findViewById(R.id.qs_container);
        qsLayout = (LinearLayout) findViewById(R.id.qs_pop_anchor);
        qsLayout.setOnClickListener(this);
        qsLayout.setOnTouchListener(this);
        accountTextView = (TextView) findViewById(R.id.qs_selected);
        // Any change of the selected-broker text re-evaluates whether the help link is shown; see
        // afterTextChanged.
        accountTextView.addTextChangedListener(this);
        arrowIcon = (ImageView) findViewById(R.id.qs_indicator);
        bottomContainer = (LinearLayout) findViewById(R.id.hk_login_bottom_container);
        hintIcon = (ImageView) findViewById(R.id.hk_hint_icon);
        verifyCodeEdit = (EditText) findViewById(R.id.account_verifycode);
        verifyCodeEdit.setOnTouchListener(this);
        dividerView = findViewById(R.id.third_divider);
        dividerLeft = (ImageView) findViewById(R.id.qs_divider_left);
        qsSelectorView = findViewById(R.id.qs_selector);
        qsSelectorView.setOnClickListener(this);
        lockIcon = (ImageView) findViewById(R.id.qs_lock);
        helpIcon = (ImageView) findViewById(R.id.helpdetail);
        helpFrame = (FrameLayout) findViewById(R.id.helpdetail_frame);
        helpFrame.setOnClickListener(this);
        // Starts in the single-row layout, where the account-number field is the last input and
        // gets the DONE action labelled for login.
        updateImeOptions(1);
        View view = findViewById(R.id.hk_protocol);
        view.setOnClickListener(new LoginOpenAccountListener(this));

        helpTextView = (TextView) findViewById(R.id.tv_help);
        helpTextView.setOnClickListener(this);
    }

    /***
     * 更新登录按钮
     * 
     */
    private void updateLoginButton() {
        if (mode == ADD_PAGE) {
            actionButton.setText(getResources().getString(R.string.header_back));
            setBottomBarVisibility(getParent(), View.GONE);
        } else {
            actionButton.setText(getResources().getString(R.string.btn_login));
            setBottomBarVisibility(getParent(), View.VISIBLE);
        }
    }

    /**
     * 查询悬浮布局的父布局，设置悬浮布局可见性
     */
    private void setBottomBarVisibility(ViewParent viewParent, int visibility) {
        if (viewParent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) viewParent;
            View view = parentViewGroup.findViewById(R.id.bottomFloatLayout);
            if (view != null) {
                view.setVisibility(visibility);
            }
            else {
                ViewParent parent = viewParent.getParent();
                setBottomBarVisibility(parent, visibility);
            }
        }
    }

    /**
     * Re-resolves every colour and drawable through ThemeManager; onForeground calls it each time,
     * so a theme change made while the page was hidden shows up on return.
     */
    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int linecolor = ThemeManager.getColor(getContext(), R.color.dlg_divider_color);
        int bgColor = ThemeManager.getColor(getContext(), R.color.dialog_bg_color);
        int hintColor = ThemeManager.getColor(getContext(), R.color.dlg_edit_text_color);
        int linkColor = ThemeManager.getColor(getContext(), R.color.orange_ff800080);
        setBackgroundColor(bgColor);
        loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_green_button_selector));
        actionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_product_btn_bg));
        actionButton.setTextColor(textColor);
        accountNameEdit.setHintTextColor(hintColor);
        accountNameEdit.setTextColor(textColor);
        accountNumEdit.setHintTextColor(hintColor);
        accountNumEdit.setTextColor(textColor);
        passwordEdit.setHintTextColor(hintColor);
        passwordEdit.setTextColor(textColor);
        savePasswordSwitch.setTextColor(textColor);
        verifyCodeEdit.setHintTextColor(hintColor);
        verifyCodeEdit.setTextColor(textColor);
        secondaryButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_account_manage));
        hintIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hk_attention_icon));
        titleView.setTextColor(textColor);
        secondaryButton.setTextColor(textColor);
        accountTextView.setHintTextColor(hintColor);
        accountTextView.setTextColor(textColor);
        arrowIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hk_arrow));
        lockIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hk_arrow));
        dividerView.setBackgroundColor(linecolor);
        LinearLayout topArea = (LinearLayout) findViewById(R.id.top_linear);
        topArea.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_input_bg));
        logoImage = (ImageView) findViewById(R.id.hexin_logo);
        // logoImage is assigned only here, so getLogoImage returns null until the first
        // onForeground has run.
        logoImage.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.logo));
        ((ImageView) findViewById(R.id.logo_drawable)).setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.hk_secret_user));
        ((ImageView) findViewById(R.id.startup_image_left)).setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.hk_secret_account));
        ((ImageView) findViewById(R.id.account_verifycode_tip))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_secret_password));
        ((ImageView) findViewById(R.id.account_verifycode_image))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_secret_verifycode));
        accountPanel.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_input_bg));
        qsLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_input_cell_bg));
        dividerLeft.setBackgroundColor(linecolor);
        findViewById(R.id.middle_divider).setBackgroundColor(linecolor);
        findViewById(R.id.first_divider).setBackgroundColor(linecolor);
        findViewById(R.id.fourth_divider).setBackgroundColor(linecolor);
        // darkTheme is an inherited flag that picks the help-icon variant.
        if (darkTheme) {
            helpIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hk_nav_detail56));
        }
        else {
            helpIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hk_nav_detail));
        }
        helpTextView.setTextColor(linkColor);
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    /**
     * preHandleClick always runs first, then the source view is matched by identity. userInfo may
     * be null: the login button then ignores the tap, while the action button still passes it to
     * interceptLogin.
     */
    private void handleClick(View view) {
        preHandleClick(view);
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        if (view == actionButton) {
            // In ADD_PAGE the action button issues action 2907 with an ActionItem(0, -1)
            // parameter; otherwise it issues 2906, but only when interceptLogin does not block.
            if (mode == ADD_PAGE) {
                TradeRequest actionRequest = new ActionRequest(1, 2907);
                actionRequest.setParam(new ActionItem(0, -1));
                MiddlewareProxy.executorAction(actionRequest);
            }
            else {
                if (!interceptLogin(userInfo)) {
                    TradeRequest loginRequest = new ActionRequest(1, 2906);
                    MiddlewareProxy.executorAction(loginRequest);
                }

            }
        }
        else if (view == qsLayout) {
            if (qsNames != null && qsNames.length > 0) {
                showQsSpinner();
            }
        }
        else if (view == qsSelectorView) {
            // The account drop-down is disabled in ADD_PAGE and opens only when the selected
            // broker group has at least one account.
            if (mode != ADD_PAGE) {
                loadAccountNames();
                if (accountNames != null && accountNames.length > 0) {
                    showAccountSpinner();
                }
            }
        }
        else if (view == helpTextView) {
            BehaviorReporter.reportText(DialogUtil.getActionKey("dlydwt"));
            showLoginHelp();
        }
        else if (view == loginButton) {
            if (userInfo != null) {
                BehaviorReporter.reportText("weituodenglu");
                if (!interceptLogin(userInfo)) {
                    loginThs();
                }
            }
        }
    }

    /**
     * 生成账户名数组
     */
    private void loadAccountNames() {
        TradeAccountGroup group = accountManager.getLastAccount();
        accountNames = null;
        if (group != null && group.getAccounts().size() > 0) {
            accountNames = new String[group.getAccounts().size()];
            int i = 0;
            for (AccountInfo accountInfo : group.getAccounts()) {
                if (accountInfo != null) {
                    accountNames[i] = accountInfo.getAccountNo();
                }
                else {
                    accountNames[i] = "";
                }
                ++i;
            }
        }
    }

    /**
     * Hides the system soft input, then inflates a fresh spinner on every call. The popup is
     * anchorLayout's width plus 2*xoff and is shifted left by xoff, so it overhangs both sides by
     * xoff; for example, an anchor 600 px wide with xoff 10 gives a 620 px popup starting 10 px to
     * the left.
     */
    private void showQsSpinner() {
        if (qsNames == null || qsNames.length <= 0) {
            return;
        }
        HexinUtils.hideSystemSoftInput();
        spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(
                R.layout.hexin_spinner_expand_layout, null);
        spinnerView.setAdapter(context, qsNames, DEFAULT, this);
        popupWindow = new PopupWindow(anchorLayout);
        Resources resources = getResources();
        float xoff = resources.getDimension(R.dimen.hk_pop_xoff_dimen);
        float yoff = resources.getDimension(R.dimen.hk_pop_yoff_dimen);
        popupWindow.setWidth(anchorLayout.getWidth() + (int) (2 * xoff));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty bitmap drawable gives the popup a non-null background; together with
        // outside-touchable and focusable, this lets taps outside the popup and the back key
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(resources, (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(spinnerView);
        popupWindow.showAsDropDown(anchorLayout, -(int) xoff, -(int) yoff);
        popupWindow.setOnDismissListener(new LoginPopupDismissListener2(this));
    }

    /**
     * Anchored to the account-number row but sized from the broker container. The extra left shift
     * of the row's left margin plus middle_divider's left edge lines the popup up with the broker
     * container; for example, xoff 10, margin 20 and divider left 100 give an x offset of -130.
     */
    private void showAccountSpinner() {
        if (accountNames == null || accountNames.length <= 0) {
            return;
        }
        HexinUtils.hideSystemSoftInput();
        BehaviorReporter.reportText("shipanjiaoyi.qiehuanzijinhao ");
        View child = findViewById(R.id.account_num_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        int margin = layoutParams.leftMargin;
        int dividerOffset = findViewById(R.id.middle_divider).getLeft();
        spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(
                R.layout.hexin_spinner_expand_layout, null);
        // Flag 2 marks this popup as the account list for onItemClick; the dismiss listener is
        // this view, so onDismiss clears the spinner.
        spinnerView.setAdapter(context, accountNames, 2, this, this);
        popupWindow = new PopupWindow(child);
        Resources resources = getResources();
        float xoff = resources.getDimension(R.dimen.hk_pop_xoff_dimen);
        float yoff = resources.getDimension(R.dimen.hk_pop_yoff_dimen);
        popupWindow.setWidth(anchorLayout.getWidth() + (int) (2 * xoff));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(resources, (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(spinnerView);
        popupWindow.showAsDropDown(child, -(int) xoff - margin - dividerOffset, -(int) yoff);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Returns true only when user info exists, interceptLogin does not block, and the broker list
     * is loaded. When the list is missing it requests it and returns false, so the touch that
     * triggered the check is consumed.
     */
    private boolean checkUserReady() {
        boolean result = false;
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null && !interceptLogin(userInfo)) {
            if (qsNames != null && qsNames.length > 0) {
                result = true;
            }
            else {
                requestQsList();
            }
        }
        return result;
    }

    /**
     * Checks the account-name field, then the account-number field. The first empty one shows a
     * prompt dialog and returns false, so at most one dialog appears; when both have text the
     * result is true.
     */
    protected boolean checkInputs() {
        boolean result = false;
        if (accountNameEdit != null) {
            String num = accountNameEdit.getText().toString();
            if (num == null || "".equals(num)) {
                showDialog(getResources().getString(R.string.dialog_prompt), getResources().getString(R.string.weituo_input_nonull));
                return result;
            }
        }
        if (accountNumEdit != null) {
            String pwd = accountNumEdit.getText().toString();
            if (pwd == null || "".endsWith(pwd)) {
                showDialog(getResources().getString(R.string.dialog_prompt), getResources().getString(R.string.weituo_input_pwd_nonull));
                return result;
            }
        }

        return true;
    }

    /**
     * Called both from onFinishInflate and from onForeground; none of these fields are
     * null-checked.
     */
    protected void clearAllFocus() {
        loginButton.clearFocus();
        actionButton.clearFocus();
        accountNameEdit.clearFocus();
        accountNumEdit.clearFocus();
        passwordEdit.clearFocus();
        verifyCodeEdit.clearFocus();
        savePasswordSwitch.clearFocus();
        qsLayout.clearFocus();
    }

    @Override
    public void onPageFinishInflate() {
        if (jumpAppView != null) {
            jumpAppView.onPageFinishInflate();
        }
    }

    /**
     * Always reports 0 and ignores its argument.
     */
    public int OnNotifyProcess(String procString) {
        return 0;
    }

    /**
     * Dismisses any open popup before clearing inputs, then marks the page as background and
     * resets the inherited login state.
     */
    @Override
    public void onBackground() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        clearInputs();

        setPageForeground(false);
        resetLoginState();

    }

    /**
     * 清空输入框；勾选保存密码时保留密码
     */
    private void clearInputs() {
        if (accountNumEdit != null && accountNumEdit.getText() != null && accountNumEdit.getText().toString().length() > 0) {
            accountNumEdit.setText("");
        }
        if (passwordEdit != null) {
            if (!savePasswordSwitch.isChecked()) {
                if (passwordEdit.getText() != null && passwordEdit.getText().toString().length() > 0) {
                    passwordEdit.setText("");
                }
            }
        }
    }

    /**
     * The broker list is re-requested when the manager is missing, its list is null or empty, any
     * entry is invalid, or it is not flagged as the trade page. The steps after that depend on
     * mode, which parseRuntimeParam may have just changed, and the old keyboard is hidden before
     * initKeyboard either reuses it or builds a new one.
     */
    @Override
    public void onForeground() {
        if (accountManager == null
                || accountManager.getAccountList() == null
                || !accountManager.allValid()
                || accountManager.getAccountList().size() <= 0
                || !accountManager.isTradePage()) {
            requestQsList();
        }
        clearAllFocus();
        setPageForeground(true);
        updateLoginButton();
        applyTheme();
        if (jumpAppView != null) {
            jumpAppView.onForeground();
        }
        if (keyboardManager != null) {
            keyboardManager.hideKeyboard();
        }
        initKeyboard();

    }

    /**
     * Distance from the visible window top to just above the input block. It returns 0 when the
     * block has scrolled above the screen (top < 0); otherwise it is the block's top minus
     * (top-view height + 5) minus the visible frame's top. For example, top 400, height 120 and
     * frame top 60 give 400 - 125 - 60 = 215. With no live activity the frame stays empty, so only
     * the padding is subtracted.
     */
    private int computeTopOffset() {
        LinearLayout qsContainer = (LinearLayout) findViewById(R.id.top_linear);
        Rect outRect = new Rect();
        qsContainer.getGlobalVisibleRect(outRect);
        Resources resources = context.getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.hk_login_topview_height) + 5;
        if (outRect.top < 0) {
            return 0;
        }
        else {
            Rect screenRect = new Rect();
            if (MiddlewareProxy.getUiManager() != null) {
                Activity activity = MiddlewareProxy.getUiManager().getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
                }
            }
            return (outRect.top - padding - screenRect.top);
        }

    }

    /**
     * Starts from four cursor heights plus 10, then reduces it by the gap between the bottom
     * container's lower edge and the screen height. When the container is partly clipped, its
     * hidden part plus 5 is added to that lower edge first. For example, a 30 px cursor gives 130;
     * with a 1920 px screen and bottom 1800 the result is 10, and with bottom 1700 it is -90. When
     * the container is gone, the rect stays empty and the base value is returned.
     */
    private int computeBottomOffset() {
        Rect outRect = new Rect();
        int height = 0;
        if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE) {
            bottomContainer.getGlobalVisibleRect(outRect);
            height = bottomContainer.getHeight();
        }
        Resources resources = getResources();
        int cursorHeight = (resources.getDimensionPixelSize(R.dimen.hkus_cursor_height)) * 4;
        int offset = cursorHeight + 10;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int realHeight = outRect.bottom;
        if (height > (outRect.bottom - outRect.top)) {
            realHeight = realHeight + (height - (outRect.bottom - outRect.top)) + 5;
        }
        if (realHeight > 0) {
            if (screenHeight > realHeight) {
                offset = offset - (screenHeight - realHeight);
            }
        }
        return offset;
    }

    /**
     * Builds the keyboard only when there is none or the old one is no longer valid, so repeated
     * foregrounds reuse it. All four inputs are bound with type 7; only the account-name binding
     * has setShowKeyboard(true). The finished keyboard is then registered with the current page.
     */
    private void initKeyboard() {
        if (keyboardManager == null || !keyboardManager.isValid()) {
            keyboardManager = new HexinKeyboard(context);
            LoginScrollListener2 scrollListener = new LoginScrollListener2(this);
            keyboardManager.setFocusChangeListener(scrollListener);
            LoginImeListener imeListener = new LoginImeListener(this);
            keyboardManager.addKeyActionListener(imeListener);
            KeyboardBinding binding = new KeyboardBinding(accountNameEdit, 7);
            binding.setShowKeyboard(true);
            keyboardManager.addBinding(binding);
            binding = new KeyboardBinding(passwordEdit, 7);
            binding.setShowKeyboard(false);
            keyboardManager.addBinding(binding);
            binding = new KeyboardBinding(verifyCodeEdit, 7);
            binding.setShowKeyboard(false);
            keyboardManager.addBinding(binding);
            binding = new KeyboardBinding(accountNumEdit, 7);
            binding.setShowKeyboard(false);
            keyboardManager.addBinding(binding);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardManager);
        }

    }

    /**
     * Resizes the scroll view's first child by moving its bottom edge. With below=false, a
     * positive offset becomes the absolute bottom and the method returns 0. With below=true, it
     * returns the bottom before the change and, for offset >= 0, adds the offset; for example,
     * bottom 1500 and offset 200 give bottom 1700 and return 1500, which can later be passed back
     * with below=false to restore it.
     */
    private int adjustScrollPosition(int offset, boolean below) {
        int translationY = 0;
        View target = scrollView.getChildAt(0);
        if (target != null) {
            if (!below) {
                if (offset > 0) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // Platforms before ICE_CREAM_SANDWICH set the same bounds through layout()
                    // instead of setBottom.
                    if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        target.layout(target.getLeft(), target.getTop(), target.getRight(), offset);
                    }
                    else {
                        target.setBottom(offset);
                    }
                }
            }
            else {
                translationY = target.getBottom();
                if (offset >= 0) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        target.layout(target.getLeft(), target.getTop(), target.getRight(), translationY + offset);
                    }
                    else {
                        target.setBottom(translationY + offset);
                    }
                }
            }
        }
        return translationY;
    }

    /**
     * Releases listeners, the keyboard, the instance id, the inherited timer, the jump-app view
     * and any progress dialog. savePasswordSwitch is null afterwards, so clearInputs,
     * saveAccountInfo and notifyThemeChanged must not be reached after removal.
     */
    @Override
    public void onRemove() {
        savePasswordSwitch.setOnChangedListener(null);
        if (savePasswordSwitch != null) {
            savePasswordSwitch = null;
        }
        keyboardManager = null;
        InstanceIdManager.releaseInstanceId(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (jumpAppView != null) {
            jumpAppView.onRemove();
            jumpAppView = null;
        }
        dismissProgressDialog();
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

    /**
     * Handles three ids, then separately checks the payload type, so a DialogMessage or
     * BinaryMessage payload is handled whatever the id.
     */
    @Override
    public void parseRuntimeParam(ActionItem actionItem) {

        if (actionItem != null) {
            int id = actionItem.getId();
            if (id == 41) {
                Object payload = actionItem.getPayload();
                if (payload instanceof String) {
                    // The id-41 payload must split on '#' into exactly two parts, and the first
                    // part must parse as an int; for example, "2000#x" shows the set-default
                    // toast, "2001#x" shows the cancel toast, and other numbers do nothing. A
                    // non-numeric first part throws NumberFormatException out of this method.
                    String[] parts = ((String) payload).split("#");
                    if (parts.length == 2) {
                        int dlyzType = Integer.valueOf(parts[0]).intValue();
                        if (dlyzType == 2000) {
                            ToastMaker.makeText(context, getResources().getString(R.string.set_default_login),
                                    2000, 2).show();
                        }
                        else if (dlyzType == 2001) {
                            ToastMaker.makeText(context, getResources().getString(R.string.cancel_default_login),
                                    2000, 4).show();
                        }
                    }
                }
            }
            else if (id == 45) {
                mode = ADD_PAGE;
            }
            else if (id == 58) {
                // The Bundle carries a broker code and an optional account under QSID_PARAM and
                // ACCOUNT_ID_PARAM.
                Object payload = actionItem.getPayload();
                if (payload != null && payload instanceof Bundle) {
                    TradeAccountManager accountManager = TradeAccountManager.getInstance();
                    accountManager.loadOrInit();
                    Bundle bundle = (Bundle) payload;
                    String qsName = bundle.getString(QSID_PARAM);
                    String accountName = bundle.getString(ACCOUNT_ID_PARAM);
                    if (accountManager.findByCode(qsName) == null)// 账户管理中不存在，则加一个
                    {
                        // The new default group is inserted at the front, made the selected group
                        // and written to file before the account step below reads getLastAccount.
                        TradeAccountGroup account = buildDefaultAccount();
                        accountManager.getAccountList().add(0, account);
                        accountManager.setSelectedAccount(account);
                        accountManager.saveToFile();
                    }
                    if (!TextUtils.isEmpty(accountName)) {
                        TradeAccountGroup account = accountManager.getLastAccount();// 获取当前选中的券商
                        if (account.findAccount(accountName, null) == null)// 券商下不存在该账号，则设为选中账号
                        {
                            // The account is only set as the group's selected account; it is not
                            // added to the group's account list.
                            AccountInfo accountInfo = new AccountInfo();
                            accountInfo.setAccount(accountName);
                            account.selectedAccount = accountInfo;
                        }
                    }
                }
            }
        }
        // A DialogMessage with id 3000 shows a toast; a BinaryMessage closes the progress dialog
        // and is handled against the current account-name text.
        Object payload = actionItem != null ? actionItem.getPayload() : null;
        if (payload instanceof DialogMessage) {
            DialogMessage dialogMessage = (DialogMessage) payload;
            int dialogId = dialogMessage.getId();
            if (dialogId == 3000) {
                ToastMaker.makeText(context, getContext().getResources().getString(R.string.auth_code_unavailable),
                        4000, 1).show();
            }

        }
        else if (payload instanceof BinaryMessage) {
            BinaryMessage bm = (BinaryMessage) payload;
            dismissProgressDialog();
            handleBinaryMessage(bm, (accountNameEdit.getText().toString()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Closes the progress dialog first. canHandMessage stays false for DialogMessage and for any
     * BinaryMessage the handler does not accept, and in those cases the manager is asked to
     * trySwitch(false) when a selected account exists and is not locked.
     */
    @Override
    public void receive(ResponseData responseData) {
        dismissProgressDialog();
        boolean canHandMessage = false;
        if (responseData instanceof DialogMessage) {
            handleDialogMessage((DialogMessage) responseData);
        }
        else if (responseData instanceof BinaryMessage) {
            canHandMessage = handleBinaryMessage((BinaryMessage) responseData, (accountNameEdit.getText().toString()));
        }
        if (!canHandMessage && TradeAccountManager.getInstance().getSelectedAccount() != null
                && !TradeAccountManager.getInstance().getSelectedAccount().locked) {
            TradeAccountManager.getInstance().trySwitch(false);
        }
    }

    @Override
    public void refresh() {
        // Posts message 1 to the inherited handler, which this class sets to a LoginHandler in
        // initViews.
        handler.sendEmptyMessage(1);
    }

    /**
     * Maps the group's login type to the visible rows: "1" shows only the account-number row, "2"
     * adds the password row, and "3" adds the verification-code row instead. Other numbers only
     * reset the IME options. A non-numeric or empty string is caught, and a non-String value
     * changes nothing.
     */
    private void handleStatus(Object loginType) {
        try {
            if (loginType instanceof String) {
                String status = (String) loginType;
                int checkStatus = Integer.parseInt(status);
                switch (checkStatus) {
                    case 1:
                        hideSecondRow();
                        hideThirdRow();
                        updateImeOptions(checkStatus);
                        break;
                    case 2:
                        hideThirdRow();
                        showSecondRow();
                        updateImeOptions(checkStatus);
                        break;
                    case 3:
                        hideSecondRow();
                        showThirdRow();
                        updateImeOptions(checkStatus);
                        break;
                    default:
                        updateImeOptions(1);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last visible input gets DONE with the login label and earlier inputs get NEXT. Case 1
     * leaves the hidden password and verification inputs untouched.
     */
    private void updateImeOptions(int flag) {
        switch (flag) {
            case 1:
                accountNumEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                accountNumEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            case 2:
                accountNumEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                passwordEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            case 3:
                accountNumEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                verifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                verifyCodeEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;

            default:
                break;
        }
    }

    @Override
    public IBinder getApplicationWindowToken() {
        return super.getApplicationWindowToken();
    }

    /**
     * Each row is shown or hidden together with its divider so the separators match the visible
     * inputs.
     */
    private void showSecondRow() {
        LinearLayout second = (LinearLayout) findViewById(R.id.second_layout);
        if (second.getVisibility() == View.GONE) {
            second.setVisibility(View.VISIBLE);
        }
        View divider = findViewById(R.id.first_divider);
        if (divider.getVisibility() == View.GONE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void hideSecondRow() {
        // 去掉隐藏前，先清空。
        passwordEdit.setText("");
        LinearLayout second = (LinearLayout) findViewById(R.id.second_layout);
        if (second.getVisibility() == View.VISIBLE) {
            second.setVisibility(View.GONE);
        }
        View divider = findViewById(R.id.first_divider);
        if (divider.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * The verification row pairs with fourth_divider, just as the password row pairs with
     * first_divider.
     */
    private void showThirdRow() {
        LinearLayout third = (LinearLayout) findViewById(R.id.third_layout);
        if (third.getVisibility() == View.GONE) {
            third.setVisibility(View.VISIBLE);
        }
        View divider = findViewById(R.id.fourth_divider);
        if (divider.getVisibility() == View.GONE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void hideThirdRow() {
        // 去掉隐藏前，先清空。
        verifyCodeEdit.setText("");
        LinearLayout third = (LinearLayout) findViewById(R.id.third_layout);
        if (third.getVisibility() == View.VISIBLE) {
            third.setVisibility(View.GONE);
        }
        View divider = findViewById(R.id.fourth_divider);
        if (divider.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * 加载券商清单
     */
    @Override
    protected void loadAccountHistory() {
        ArrayList<TradeAccountGroup> list = accountManager.getAccountList();
        int size = list.size();
        if (size > 0) {
            String[] accounts = new String[size + 1];
            for (int i = 0; i < size; i++) {
                TradeAccountGroup group = list.get(i);
                String qsName = group.qsName;
                String yybName = group.yybName;
                if (qsName != null && qsName.length() > 0) {
                    accounts[i] = qsName;
                }
                else {
                    if (yybName != null && yybName.length() > 0) {
                        accounts[i] = yybName;
                    }
                }
            }
            accounts[size] = addBrokerText;
            updateQsList(accounts, accountManager.getLastIndex());
        }
    }

    /**
     * Posts the update to the UI thread's message queue, so the new labels and index apply after
     * the current callback returns, not immediately.
     */
    private void updateQsList(String[] accounts, int lastIndex) {
        if (accounts != null) {
            post(new LoginStockUpdateRunnable(this, accounts, lastIndex));
        }
    }

    /**
     * handleStatus runs first because hiding a row clears its text; the password is set
     * afterwards, so a remembered password survives. The cursor is placed at the end of the
     * account name, and the password is read from the account's nickname only when it is marked as
     * remembered.
     */
    private void fillAccountInfo(AccountInfo accountInfo, String type) {
        handleStatus(type);
        accountNameEdit.setText(accountInfo == null ? "" : accountInfo.getAccountNo());
        accountNameEdit.setSelection(accountInfo == null ? 0 : accountInfo.getAccountNo().length());
        if (savePasswordSwitch != null) {
            savePasswordSwitch.setChecked(accountInfo != null ? accountInfo.isRemembered() : false);
        }
        String password = "";
        if (accountInfo != null && accountInfo.isRemembered()) {
            password = accountInfo.getNickname();
        }
        passwordEdit.setText(password);
    }

    @Override
    public void request() {
        sendRequest();
    }

    /**
     * On ACTION_DOWN over an input or a button, returning true when checkUserReady fails swallows
     * the press, so no focus or click follows. Every other case returns false and lets normal
     * handling continue.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (v == accountNameEdit || v == passwordEdit || v == accountNumEdit || v == verifyCodeEdit || v == qsLayout
                    || v == actionButton || v == loginButton) {
                if (!checkUserReady()) {
                    return true;
                }
            }
            if (v == scrollView) {
                if (keyboardManager != null) {
                    keyboardManager.hideKeyboard();
                }
            }
        }
        return false;
    }

    /**
     * Handles only action id -101 and moves along the visible fields: account name to account
     * number, then password if shown, then verification code if shown, and otherwise performs the
     * login click. For example, with login type 3 the chain is account number, then verification
     * code, then login.
     */
    public void handleOnImeActionEvent(int actionId, View view) {
        if (actionId == -101) {
            LinearLayout second = (LinearLayout) findViewById(R.id.second_layout);
            LinearLayout third = (LinearLayout) findViewById(R.id.third_layout);
            if (view == accountNameEdit) {
                accountNumEdit.requestFocus();
            }
            else if (view == accountNumEdit) {
                if (second.getVisibility() == View.VISIBLE) {
                    passwordEdit.requestFocus();
                }
                else if (third.getVisibility() == View.VISIBLE) {
                    verifyCodeEdit.requestFocus();
                }
                else {
                    handleClick(loginButton);
                }
            }
            else if (view == passwordEdit) {
                if (third.getVisibility() == View.VISIBLE) {
                    verifyCodeEdit.requestFocus();
                }
                else {
                    handleClick(loginButton);
                }

            }
            else if (view == verifyCodeEdit) {
                handleClick(loginButton);
            }
        }
    }

    /**
     * The popup is dismissed before the selection is applied. For flag 2, the loop stops at the
     * matching index so that accountInfo is the position-th account of the selected group, and the
     * group's login type then drives fillAccountInfo.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, int flag) {
        int index = 0;
        popupWindow.dismiss();
        if (flag == 2) {
            if (accountNames != null && accountNames.length > position) {
                accountNameEdit.setText(accountNames[position]);
                TradeAccountGroup group = accountManager.getLastAccount();
                AccountInfo accountInfo = null;
                for (AccountInfo item : group.getAccounts()) {
                    accountInfo = item;
                    if (index == position) {
                        break;
                    }
                    ++index;
                }
                String type = group.loginType;
                fillAccountInfo(accountInfo, type);
            }
        }
        else {
            // Changing the broker always clears the account-number field. The last position is the
            // add-broker entry and issues action 2907 with flag false, plus an ActionItem(0, -1)
            // in ADD_PAGE; any other position re-posts the same labels with the new index.
            accountNumEdit.setText("");
            // 切换券商
            if (position == qsNames.length - 1) {
                ActionRequest actionRequest = new ActionRequest(0, 2907);
                if (mode == ADD_PAGE) {
                    actionRequest.setParam(new ActionItem(0, -1));
                }
                actionRequest.setFlag(false);
                MiddlewareProxy.executorAction(actionRequest);
            }
            else {
                updateQsList(qsNames, position);
            }
        }
    }

    /**
     * Also called from onComponentContainerBackground; it clears the spinner's data and drops the
     * reference so the next show inflates a new one.
     */
    @Override
    public void onDismiss() {
        if (spinnerView != null) {
            spinnerView.clearData();
            spinnerView = null;
        }
    }

    /**
     * Collects the four inputs with "" for missing text. The branch index stays 0 unless the
     * broker labels exist, in which case it comes from WeituoYybManager; the third argument to
     * doLogin is always 0.
     */
    public void loginThs() {
        if (checkInputs()) {
            String pwd = "";
            if (passwordEdit != null && passwordEdit.getText() != null) {
                pwd = passwordEdit.getText().toString();
            }
            int accountIndex = 0;
            if (qsNames != null) {
                accountIndex = WeituoYybManager.getInstance().getLastYybIndex();
            }

            String verifyCode = "";
            if (verifyCodeEdit != null && verifyCodeEdit.getText() != null) {
                verifyCode = verifyCodeEdit.getText().toString();
            }
            String nick = "";
            if (accountNameEdit != null && accountNameEdit.getText() != null) {
                nick = accountNameEdit.getText().toString();
            }
            String tempAccount = "";
            if (accountNumEdit != null && accountNumEdit.getText() != null) {
                tempAccount = accountNumEdit.getText().toString();
            }

            doLogin(pwd, accountIndex, 0, verifyCode, nick, tempAccount);
        }
    }

    /**
     * 保存登录信息
     */
    @Override
    protected void saveAccountInfo() {
        TradeAccountGroup group = accountManager.getLastAccount();
        if (group == null) {
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setRemembered(savePasswordSwitch.isChecked());
        accountInfo.setAccount(accountNameEdit.getText().toString());
        accountInfo.setExtra(group.qsName);
        String pwd = "";
        if (passwordEdit != null && passwordEdit.getText() != null) {
            pwd = passwordEdit.getText().toString();
        }
        // 昵称存储密码。
        accountInfo.setNickname(pwd);
        String sessionId = "";
        if (accountNumEdit != null && accountNumEdit.getText() != null) {
            sessionId = accountNumEdit.getText().toString();
        }
        // sessionId存储账号。
        accountInfo.setSessionId(sessionId);
        String password = "";
        if (verifyCodeEdit != null && verifyCodeEdit.getText() != null) {
            password = verifyCodeEdit.getText().toString();
        }
        // 密码存储验证码。
        accountInfo.setPassword(password);
        accountInfo.touch();

        group.addAccount(accountInfo);
        group.selectedAccount = accountInfo;

        accountManager.bumpVersion();
    }

    /**
     * ADD_PAGE gets a plain title; the normal mode gets the tab header built by TradeModeSwitcher.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct;
        if (mode == ADD_PAGE) {
            titleStruct = new TitleStruct();
            titleStruct.setTitle(getResources().getString(R.string.hk_account_settings_title));
        }
        else {
            titleStruct = TradeModeSwitcher.getInstance().createTabView(1, 0);
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Registration here is paired with removal in onComponentContainerRemove. A theme change only
     * re-themes the switch immediately; everything else is re-themed on the next onForeground.
     */
    @Override
    public void onComponentContainerForeground() {

        ThemeManager.addThemeChangeListener(this);

    }

    @Override
    public void onComponentContainerBackground() {
        onDismiss();
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void notifyThemeChanged() {
        savePasswordSwitch.initTheme();
    }

    @Override
    public void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void deleteSpinnerItem() {

    }

    /**
     * When the removed content equals the current account name, the name, the switch and the
     * password are all cleared. Whether or not it matches, the selected group's selected account
     * is cleared whenever the name field exists.
     */
    @Override
    public void notifyEditText(String content) {
        if (accountNameEdit != null) {
            // 校验清空的和当前输入框的文本
            if (content.equals(accountNameEdit.getText().toString())) {
                // 清空账号和密码输入框
                accountNameEdit.setText("");
                if (savePasswordSwitch != null) {
                    savePasswordSwitch.setChecked(false);
                }

                if (passwordEdit != null) {
                    passwordEdit.setText("");
                }
            }
            TradeAccountGroup group = accountManager.getLastAccount();
            if (group != null) {
                group.clearSelectedAccount();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility depends on whether the last selected broker code supports help, not on the
        // changed text itself.
        if (BrokerUtil.isHelpSupported(accountManager.getLastCode()))
            helpTextView.setVisibility(View.VISIBLE);
        else
            helpTextView.setVisibility(View.GONE);
    }

    /**
     * Builds a new dialog on each call; the copy and submit listeners both receive the current
     * broker code, and DialogUtil.setupDialog runs before show.
     */
    private void showLoginHelp() {
        Dialog dialog = new Dialog(getContext(), R.style.dialog);
        dialog.setContentView(R.layout.page_login_help_dialog);
        Button copy = (Button) dialog.findViewById(R.id.copy_btn);
        Button submit = (Button) dialog.findViewById(R.id.submit_btn);
        Button close = (Button) dialog.findViewById(R.id.iv_close);
        String exchangeCode = accountManager.getLastCode();
        submit.setOnClickListener(new LoginDialogSubmitListener(this, dialog, exchangeCode));
        copy.setOnClickListener(new LoginDialogCopyListener(this, dialog, exchangeCode));
        close.setOnClickListener(new HelpCloseListener(this, dialog));
        DialogUtil.setupDialog(dialog, getContext());
        dialog.show();
    }

    private void openBrowserUrl(String url, String title) {
        // Opens action 1727 with a browser page entity built from the given title and url.
        ActionRequest request = new ActionRequest(1, 1727);
        request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
        MiddlewareProxy.executorAction(request);
    }

    public static final String JW_QS = "90004";
    public static final String RJ_QS = "90001";
    public static final String CT_QS = "90002";

    /***
     * 根据券商id获取对应的券商名
     */
    private String getQsName(String qsId) {
        // Only two of the three broker ids have names; CT_QS and any other id map to "".
        if (JW_QS.equals(qsId)) {
            return getResources().getString(R.string.jw_qs_name);
        }
        else if (RJ_QS.equals(qsId)) {
            return getResources().getString(R.string.rj_qs_name);
        }
        else {
            return "";
        }
    }

    /**
     * Uses the JW_QS code with fixed name and branch values. Its empty loginType fails to parse in
     * handleStatus, so selecting it leaves the visible rows unchanged.
     */
    private TradeAccountGroup buildDefaultAccount() {
        String exCode = JW_QS;
        String name = "3184";
        String yybName = "示例券商-美股";
        String flags = "0";
        TradeAccountGroup group = new TradeAccountGroup(exCode, name, yybName, flags);
        group.yybFunc = "0001";
        group.loginType = "";
        return group;
    }

    /**
     * Bundle keys read by parseRuntimeParam for id 58.
     */
    public static final String QSID_PARAM = "qsid";
    public static final String ACCOUNT_ID_PARAM = "account";

    /**
     * These static accessors expose private fields and methods of the given instance without any
     * checks or copies.
     */
    public static EditText getAccountNameEdit(HkUsTradeLogin login) {
        return login.accountNameEdit;
    }

    public static EditText getPasswordEdit(HkUsTradeLogin login) {
        return login.passwordEdit;
    }

    public static EditText getVerifyCodeEdit(HkUsTradeLogin login) {
        return login.verifyCodeEdit;
    }

    public static ScrollView getScrollView(HkUsTradeLogin login) {
        return login.scrollView;
    }

    public static int getTopOffset(HkUsTradeLogin login) {
        return login.computeTopOffset();
    }

    public static int getBottomOffset(HkUsTradeLogin login) {
        return login.computeBottomOffset();
    }

    public static int adjustScrollPosition(HkUsTradeLogin login, int offset, boolean below) {
        return login.adjustScrollPosition(offset, below);
    }

    /**
     * Returns the live array, so callers see and share later updates.
     */
    public static String[] getQsNames(HkUsTradeLogin login) {
        return login.qsNames;
    }

    /**
     * The only place in this class that assigns qsNames.
     */
    public static void setQsNames(HkUsTradeLogin login, String[] names) {
        login.qsNames = names;
    }

    public static TextView getAccountTextView(HkUsTradeLogin login) {
        return login.accountTextView;
    }

    /**
     * Returns null before applyTheme has run.
     */
    public static ImageView getLogoImage(HkUsTradeLogin login) {
        return login.logoImage;
    }

    public static int getMode(HkUsTradeLogin login) {
        return login.mode;
    }

    public static void fillAccountInfo(HkUsTradeLogin login, AccountInfo accountInfo, String type) {
        login.fillAccountInfo(accountInfo, type);
    }

    public static String getQsName(HkUsTradeLogin login, String qsId) {
        return login.getQsName(qsId);
    }

    public static void openBrowserUrl(HkUsTradeLogin login, String url, String title) {
        login.openBrowserUrl(url, title);
    }
}
