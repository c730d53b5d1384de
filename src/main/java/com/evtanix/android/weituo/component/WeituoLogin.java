/*
 * Runs a trading-account login page built as an Android view. setupViews looks up the inflated
 * widgets and wires their click and touch listeners. onForeground rebuilds the broker list,
 * restyles the widgets through ThemeManager and rebinds the custom keyboard, and onBackground
 * clears typed passwords. Broker, server and account choices appear in one shared PopupWindow,
 * whose list reports picks to onItemClick; that method either fills fields directly or posts
 * QsSelectTask and QsListUpdateTask to the view's message queue. Pressing login, or the IME action
 * on the last visible field, reads every input and passes it with the loginParams callback to
 * sendQueryRequest, while the static accessors let the separate listener, task and handler classes
 * reach the page's private state.
 */
package com.evtanix.android.weituo.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import unnamed.ThemeChangeListener;
import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.RequestListener2;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.TradeModeSwitcher;
import unnamed.LoginClickListener;
import unnamed.PopupCallback;
import unnamed.ItemClickCallback;
import unnamed.EditTextNotifier;
import unnamed.LoginTradeCallback;
import unnamed.LoginPopupDismissListener;
import unnamed.LoginScrollListener;
import unnamed.LoginImeActionHandler;
import unnamed.QsSelectTask;
import unnamed.QsListUpdateTask;
import unnamed.LoginMessageHandler;
import unnamed.AccountInfo2;
import unnamed.WeituoLoginManager;
import unnamed.LoginCallback;
import unnamed.BrokerAccountGroup;
import unnamed.WeituoYybManager;
import unnamed.YybDetailListener;
import unnamed.RuntimeDataManager;
import unnamed.UserInfo2;
import unnamed.TradeRequest;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.BinaryMessage;
import unnamed.DialogMessage;
import unnamed.BehaviorReporter;
import com.evtanix.plat.android.R;

/**
 * One object takes all the page's callbacks: clicks, ACTION_DOWN touches, popup dismissal, theme
 * changes, page and container lifecycle, server responses, popup item picks and edit-text notices.
 * The helper classes built in setupViews, initKeyboard and the popups hold a reference back to
 * this instance.
 */
public class WeituoLogin extends AbstractWeituoLogin implements View.OnClickListener, View.OnTouchListener,
        PopupWindow.OnDismissListener, ThemeChangeListener, PageLifecycle, ComponentContainer, RequestListener2,
        PopupCallback, ItemClickCallback, EditTextNotifier {
    public final static int SHOUYE = 0;

    /**
     * selectedType starts at 0, which equals this constant and SHOUYE. Every branch in the page
     * compares selectedType only with ADD_PAGE, so any value other than 1 counts as the normal
     * login mode.
     */
    public final static int DEFAULT = 0;

    /**
     * selectedType is set to this value only in parseRuntimeParam, when the runtime item id is 45.
     * It is never set back to 0 anywhere in the page, so once a page is in add mode it stays
     * there.
     */
    public final static int ADD_PAGE = 1;

    private RelativeLayout mRootLayout;// 根布局
    private RelativeLayout mOpenAccountLayout;// 开户转户布局
    private RelativeLayout mOpenAccountLeftLayout;// 开户转户左侧布局
    private TextView mOpenAccountLeftHint;// 开户转户提示
    private TextView mOpenAccountRightHint;// 开户转户提示
    private TextView mOpenAccountTextView;// 开通资金账号
    private LinearLayout mInputLayout;// 输入部分布局
    private LinearLayout mLoginState;// 登录状态布局
    private RelativeLayout mTraderShortCut;// 交易快捷方式布局
    /**
     * Holds no text and no listener. applyTheme only gives it the themed edit background, like the
     * one used for the input block.
     */
    private View mLine;
    private View mSeparateDivider;
    private TextView mStateTextView;// 登录状态提示文字
    private TextView mFundAccountView;// 资金账号协议
    private Button mAddOrReset;// 增加或者重置的button
    private Button mRegisterBtn;// 注册按钮
    private ImageView mImageView;
    private ImageView mLoginLogo;// 登录logo
    /**
     * Tapping this row runs loadAccountList and then opens the account popup, but only outside
     * ADD_PAGE mode and only when the current broker has at least one account.
     */
    private View mCurrentAccountParent;
    private ImageView mSpinnerIcon;
    private ImageView mAboveAccountDivider;// 账号部分以上的分隔线
    private ScrollView mMainLayout;// 主容器
    private HexinKeyboard mKeyboard;// 自定义键盘
    /**
     * Created in code in setupViews rather than inflated. The hide-row methods give it focus
     * before they hide a focused field's row.
     */
    private Button mInvisibleDummyBtn;
    private Button mTradeBtn;
    private Button mLoginBtn;
    private EditText mUserNameEdit;
    private EditText mPwdEdit;
    private EditText mCommPwdEdit;
    private EditText mAuthCodeEdit;
    private HXSwitchButton mSavePwdButton;
    /**
     * One PopupWindow reference serves the broker, server and account lists. Each show method
     * replaces it, and onItemClick dismisses whichever list is open before it acts on the pick.
     */
    private PopupWindow mPopWindow;
    /**
     * Content view of the open popup. onDismiss clears its data and nulls it, so it is non-null
     * only while a list is showing or until its dismiss listener runs.
     */
    private HexinSpinnerExpandView mRgList;
    private RelativeLayout mAccountLayout;
    private LinearLayout mSpinnerLayout;
    private TextView mAccountTextView;
    private ImageView mAccountIconImageView;
    private Button mSpinnerButton;
    /**
     * Appended as the last broker name by loadYybList. onItemClick spots the "add broker" choice
     * by its position (the last one), not by matching this text.
     */
    private final String ADD_QS = "添加新券商\n";// 添加券商
    /**
     * Broker display names shown in the broker popup, with ADD_QS as the last entry whenever
     * loadYybList built them. QsSelectTask can replace the array through setBrokerNames.
     */
    private String[] workspaces = null;
    /**
     * Account numbers of the last-used broker, rebuilt from scratch by loadAccountList on every
     * tap of the account row. Index i matches element i of that broker's account list.
     */
    private String[] accounts = null;
    /**
     * Server names for the server popup, set through setServerNames. onItemClick also passes them
     * back into showServerList and applyAccountSelection.
     */
    private String[] spinnerStrings = null;
    /**
     * Server position that loginThs sends with the login request. It is written only through
     * setServerIndex by the helper classes, so it keeps its old value until one of them updates
     * it.
     */
    private int mServerIndex = 0;
    /**
     * Exposed to the helper classes as isAutoFillEnabled and setAutoFillEnabled. parseRuntimeParam
     * sets it to false whenever the state part of a "code#state" payload is anything but "2".
     */
    private boolean mIsShowPwd = true;
    private int selectedType = 0;
    /**
     * Created in the constructor, so it already exists when onForeground hands it to relogin and
     * when loginThs hands it to sendQueryRequest.
     */
    LoginCallback loginParams;

    // Accessors used by the page's listener, task and handler classes
    public static EditText getAccountField(WeituoLogin login) {
        // These static accessors let the listener, task and handler classes, which live in another
        // package, reach private fields and methods. They return the field's own object, not a
        // copy, so a caller that changes the array or widget changes this page.
        return login.mUserNameEdit;
    }

    public static EditText getPasswordField(WeituoLogin login) {
        return login.mPwdEdit;
    }

    public static EditText getSecondPasswordField(WeituoLogin login) {
        return login.mCommPwdEdit;
    }

    public static EditText getVerifyCodeField(WeituoLogin login) {
        return login.mAuthCodeEdit;
    }

    public static RelativeLayout getRootLayout(WeituoLogin login) {
        return login.mRootLayout;
    }

    public static ScrollView getScrollView(WeituoLogin login) {
        return login.mMainLayout;
    }

    public static TextView getAccountStatusView(WeituoLogin login) {
        return login.mAccountTextView;
    }

    public static ImageView getLogoImageView(WeituoLogin login) {
        return login.mLoginLogo;
    }

    public static Button getServerButton(WeituoLogin login) {
        return login.mSpinnerButton;
    }

    /**
     * Returns the live workspaces array, including the trailing ADD_QS entry when loadYybList
     * filled it.
     */
    public static String[] getBrokerNames(WeituoLogin login) {
        return login.workspaces;
    }

    public static void setBrokerNames(WeituoLogin login, String[] names) {
        login.workspaces = names;
    }

    public static String[] getServerNames(WeituoLogin login) {
        return login.spinnerStrings;
    }

    public static void setServerNames(WeituoLogin login, String[] names) {
        login.spinnerStrings = names;
    }

    public static int getServerIndex(WeituoLogin login) {
        return login.mServerIndex;
    }

    public static void setServerIndex(WeituoLogin login, int index) {
        login.mServerIndex = index;
    }

    public static int getSelectedType(WeituoLogin login) {
        return login.selectedType;
    }

    public static boolean isAutoFillEnabled(WeituoLogin login) {
        return login.mIsShowPwd;
    }

    public static void setAutoFillEnabled(WeituoLogin login, boolean enabled) {
        login.mIsShowPwd = enabled;
    }

    /**
     * Passes the mode through to applyLoginModeFromObject, which only acts on a String holding an
     * integer.
     */
    public static void applyLoginMode(WeituoLogin login, Object mode) {
        login.applyLoginModeFromObject(mode);
    }

    public static void showStatusText(WeituoLogin login, String state) {
        login.applyLoginState(state);
    }

    public static void applyAccountInfo(WeituoLogin login, String status, String accountId) {
        login.applyAccountStatus(status, accountId);
    }

    public static void applyAccountSelection(WeituoLogin login, String[] names, AccountInfo2 account, String mode) {
        login.applyAccountSelection(names, account, mode);
    }

    /**
     * Bridges the scroll listener to getPopupTopOffset; the public name and the private one
     * differ, but the value is the same.
     */
    public static int getAccountScrollDistance(WeituoLogin login) {
        return login.getPopupTopOffset();
    }

    /**
     * Bridges to getPopupBottomOffset. The result can be negative when the status block already
     * has enough room below it.
     */
    public static int getPasswordScrollDistance(WeituoLogin login) {
        return login.getPopupBottomOffset();
    }

    /**
     * Passes straight through to adjustContentBottom. The return value is the child's old bottom
     * when the keyboard is shown, and 0 otherwise.
     */
    public static int applyScrollPadding(WeituoLogin login, int maxHeight, boolean isKeyboardShow) {
        return login.adjustContentBottom(maxHeight, isKeyboardShow);
    }

    public WeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only loginParams is built here; widget lookup waits for setupViews, so no view field is
        // usable at construction time.
        loginParams = new LoginTradeCallback(this);
    }

    public WeituoLogin(Context context) {
        // Passes null attributes, the same as creating the page in code with no XML attributes.
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void setupViews() {
        // Fills inherited fields that later steps need: uiHandler for onLoginFailed's message,
        // appContext for the dummy button and the popup adapters, and loginManager for every
        // broker lookup. requestBuffer is pointed at this page.
        uiHandler = new LoginMessageHandler(this);
        appContext = getContext();
        loginManager = WeituoYybManager.getInstance();
        requestBuffer = this;

        mMainLayout = (ScrollView) findViewById(R.id.login_main_layout);
        // Both the scroll view and the root layout send ACTION_DOWN to onTouch. A touch on the
        // scroll view hides the custom keyboard, and a touch on the root layout is consumed there.
        mMainLayout.setOnTouchListener(this);
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mRootLayout.setOnTouchListener(this);

        // The open-account views get a touch listener as well as a click listener, so onTouch can
        // consume the press with checkUserInfo before any click fires.
        mOpenAccountLayout = (RelativeLayout) findViewById(R.id.open_account_layout);
        mOpenAccountLayout.setOnClickListener(this);
        mOpenAccountLayout.setOnTouchListener(this);
        mOpenAccountLeftLayout = (RelativeLayout) findViewById(R.id.open_account_left_layout);
        mOpenAccountLeftLayout.setOnClickListener(this);
        mOpenAccountLeftLayout.setOnTouchListener(this);
        mOpenAccountTextView = (TextView) findViewById(R.id.open_account_text_view);
        mOpenAccountTextView.setOnClickListener(this);
        mOpenAccountTextView.setOnTouchListener(this);
        mOpenAccountLeftHint = (TextView) findViewById(R.id.open_account_left_hint_text_view);
        mOpenAccountRightHint = (TextView) findViewById(R.id.open_account_right_hint_text_view);

        mStateTextView = (TextView) findViewById(R.id.state);
        mInputLayout = (LinearLayout) findViewById(R.id.input_layout);
        mAddOrReset = (Button) findViewById(R.id.add_or_rest);

        mFundAccountView = (TextView) findViewById(R.id.weituologin_agreement_view);
        mFundAccountView.setOnClickListener(this);
        jumpAppView = (JumpAppView) findViewById(R.id.weituologin_jumpappview);

        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mLoginBtn.setOnTouchListener(this);
        mRegisterBtn = (Button) findViewById(R.id.register_text_view);
        mRegisterBtn.setOnClickListener(this);
        mRegisterBtn.setOnTouchListener(this);
        mTradeBtn = (Button) findViewById(R.id.trade_btn);
        mTradeBtn.setOnClickListener(this);
        mUserNameEdit = (EditText) findViewById(R.id.user_name_edit);
        mPwdEdit = (EditText) findViewById(R.id.pwd_edit);
        mCommPwdEdit = (EditText) findViewById(R.id.comm_pwd_edit);
        mSavePwdButton = (HXSwitchButton) findViewById(R.id.save_password);
        mLine = findViewById(R.id.line);
        mLoginState = (LinearLayout) findViewById(R.id.login_or_yz_state);
        mTraderShortCut = (RelativeLayout) findViewById(R.id.trader_short_cut);
        mAccountLayout = (RelativeLayout) findViewById(R.id.login_qs_pwd_layout);
        mSpinnerLayout = (LinearLayout) findViewById(R.id.spinner_layout);
        mSpinnerLayout.setOnClickListener(this);
        mSpinnerLayout.setOnTouchListener(this);
        mAccountTextView = (TextView) findViewById(R.id.account_text_view);
        mAccountIconImageView = (ImageView) findViewById(R.id.account_icon_image_view);
        mSpinnerButton = (Button) findViewById(R.id.select_qs_button);
        mSpinnerButton.setOnClickListener(this);
        mSpinnerButton.setOnTouchListener(this);
        mImageView = (ImageView) findViewById(R.id.service_password_tip);
        mAuthCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        mSeparateDivider = findViewById(R.id.separate_divider);
        mAboveAccountDivider = (ImageView) findViewById(R.id.above_account_divider);
        mCurrentAccountParent = findViewById(R.id.current_account_parent);
        mCurrentAccountParent.setOnClickListener(this);
        mSpinnerIcon = (ImageView) findViewById(R.id.account_spinner_icon);

        // Sets up the full three-field chain from the start: login password and communication
        // password move on with Next, and the auth code field ends with Done and the login label.
        // The default branch of applyLoginModeFromObject uses the same chain.
        applyImeOptions(3);
        // 不可见的按钮，用于在隐藏输入框时转移焦点
        mInvisibleDummyBtn = new Button(appContext);
        // A zero-by-zero size keeps the button from taking up room, while both focusable flags let
        // requestFocus succeed in touch mode as well.
        ViewGroup.LayoutParams emptyLayoutParams = new ViewGroup.LayoutParams(0, 0);
        mInvisibleDummyBtn.setLayoutParams(emptyLayoutParams);
        mInvisibleDummyBtn.setFocusable(true);
        mInvisibleDummyBtn.setFocusableInTouchMode(true);
        // The button is attached only when the scroll view's first child is a LinearLayout; the
        // hide-row methods still call requestFocus on it either way.
        View child = mMainLayout.getChildAt(0);
        if (child instanceof LinearLayout) {
            ((LinearLayout) child).addView(mInvisibleDummyBtn);
        }
    }

    /**
     * Switches the trade button text and the divider between add mode and normal mode. In add mode
     * it drops jumpAppView, so onPageFinishInflate, request and deleteSpinnerItem skip it from
     * then on.
     */
    private void changeLoginModeDisplay() {
        if (selectedType == ADD_PAGE) {
            jumpAppView = null;
            mTradeBtn.setText(getResources().getString(R.string.add_or_reset_yyb));
            setDivider(getParent(), View.GONE);
        } else {
            mTradeBtn.setText(getResources().getString(R.string.login_trade));
            setDivider(getParent(), View.VISIBLE);
        }
    }

    /**
     * Climbs the parent chain. At each ancestor it searches that ancestor's whole subtree for
     * R.id.divider, stops at the first match, and gives up once a parent is not a ViewGroup. For
     * example, if the direct parent has no divider but the grandparent's subtree does, the
     * grandparent's match gets the visibility.
     */
    private void setDivider(ViewParent parent, int visibility) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        View view = ((ViewGroup) parent).findViewById(R.id.divider);
        if (view != null) {
            view.setVisibility(visibility);
        } else {
            setDivider(parent.getParent(), visibility);
        }
    }

    /**
     * Runs on every onForeground. Each colour and drawable is resolved through ThemeManager from
     * its base resource id, so switching themes means calling this again; notifyThemeChanged
     * restyles only the save-password switch.
     */
    private void applyTheme() {
        int backgroundColor = ThemeManager.getColor(getContext(), R.color.new_blue_bg);
        int color = ThemeManager.getColor(getContext(), R.color.gray_666666);
        int hintColor = ThemeManager.getColor(getContext(), R.color.font_course_999999);
        int lineColor = ThemeManager.getColor(getContext(), R.color.new_separate_line_color);
        int jumpBtnBgResId = ThemeManager.getDrawableRes(getContext(), R.drawable.jump_btn_bg);
        int drawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.btn_trade);
        int textColor = ThemeManager.getColor(getContext(), R.color.new_blue_text);
        setBackgroundColor(backgroundColor);
        mFundAccountView.setTextColor(textColor);
        mLoginBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_trade));
        mRegisterBtn
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.login_btn_shape));
        mTradeBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_yellow_background_selector));
        mTradeBtn.setTextColor(color);
        mUserNameEdit.setHintTextColor(hintColor);
        mUserNameEdit.setTextColor(color);
        mPwdEdit.setHintTextColor(hintColor);
        mPwdEdit.setTextColor(color);
        mCommPwdEdit.setHintTextColor(hintColor);
        mCommPwdEdit.setTextColor(color);
        mSavePwdButton.setTextColor(color);
        mAuthCodeEdit.setHintTextColor(hintColor);
        mAuthCodeEdit.setTextColor(color);

        mAddOrReset.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_white_frame_selector));
        mImageView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.icon_weituo_tips));
        mStateTextView.setTextColor(color);
        mAddOrReset.setTextColor(color);

        mAccountTextView.setHintTextColor(hintColor);
        mAccountTextView.setTextColor(color);
        mAccountIconImageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.login_arrow_descending));
        mSpinnerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.login_arrow_descending));
        mSeparateDivider.setBackgroundColor(lineColor);

        mSpinnerButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_white_frame_selector));
        mSpinnerButton.setTextColor(color);
        mSpinnerButton.setHintTextColor(hintColor);
        findViewById(R.id.input_layout).setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.login_newedit_bg));
        findViewById(R.id.indic_layout).setBackgroundResource(jumpBtnBgResId);
        findViewById(R.id.indic_layout_jump).setBackgroundResource(jumpBtnBgResId);
        findViewById(R.id.top_shxian).setBackgroundColor(lineColor);
        findViewById(R.id.bottom_shxian).setBackgroundColor(lineColor);
        findViewById(R.id.open_account_layout_break_line).setBackgroundColor(lineColor);
        findViewById(R.id.open_account_right_break_line).setBackgroundColor(lineColor);
        mOpenAccountLayout.setBackgroundResource(drawableRes);// 开户或者转户布局
        mOpenAccountLeftLayout.setBackgroundResource(drawableRes);
        mOpenAccountLeftHint.setTextColor(hintColor);
        mOpenAccountRightHint.setTextColor(hintColor);
        mOpenAccountTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue_text));

        mRootLayout.setBackgroundColor(backgroundColor);// 头部背景
        // mLoginLogo is first assigned here, not in setupViews, so getLogoImageView returns null
        // until the page has come to the foreground once.
        mLoginLogo = (ImageView) findViewById(R.id.login_logo_image_view);
        mLoginLogo.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(),
                R.drawable.topbar_cangwei_logo));
        ImageView imageView = (ImageView) findViewById(R.id.spinner_icon);// 账号

        imageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_edit_usercode_icon));
        imageView = (ImageView) findViewById(R.id.first_pass);// 登录密码
        imageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_edit_lock_icon));
        imageView = (ImageView) findViewById(R.id.second_pass);// 通讯密码
        imageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_edit_comm_lock_icon));
        imageView = (ImageView) findViewById(R.id.safe_code);// 验证码
        imageView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_edit_safe_code_icon));
        mLine.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.login_newedit_bg));
        mSpinnerLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.spinner_layout_bg));
        mAboveAccountDivider.setBackgroundColor(lineColor);

        // 分隔线
        ImageView inputImage = (ImageView) findViewById(R.id.distance);
        inputImage.setBackgroundColor(lineColor);
        inputImage = (ImageView) findViewById(R.id.division_line0);
        inputImage.setBackgroundColor(lineColor);
        inputImage = (ImageView) findViewById(R.id.division_line1);
        inputImage.setBackgroundColor(lineColor);
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * Matches the clicked view by identity. The user info is read once at the start. The trade,
     * account-free and login actions go ahead only when checkUserInfo returns false, and the login
     * button also needs non-null user info. handleOnImeActionEvent calls this with mLoginBtn to
     * act as a login press.
     */
    private void handleClick(View v) {
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        if (v == mTradeBtn) {
            if (selectedType == ADD_PAGE) {// 添加/重置券商
                // In add mode the request carries ActionItem(0, -1). Outside add mode the same
                // button sends action 2015 with no parameter.
                TradeRequest request = new ActionRequest2(1, 2012);
                request.setParam(new ActionItem(0, Integer.valueOf(-1)));
                MiddlewareProxy.executorAction(request);
            } else if (!checkUserInfo(userInfo)) {
                MiddlewareProxy.executorAction(new ActionRequest2(1, 2015));
            }
        } else if (v == mSpinnerLayout) {
            if (workspaces != null && workspaces.length > 0) {
                showBrokerPopup();
            }
        } else if (v == mSpinnerButton) {
            if (spinnerStrings != null && spinnerStrings.length > 0) {
                showServerPopup();
            }
        } else if (v == mCurrentAccountParent) {
            // The account list can only be opened outside add mode. It is rebuilt on every tap, so
            // a change to the broker's account list shows up the next time.
            if (selectedType != ADD_PAGE) {
                loadAccountList();
                if (accounts != null && accounts.length > 0) {
                    showAccountPopup();
                }
            }
        } else if (v == mOpenAccountLayout) {
            TradeRequest request = new ActionRequest2(1, 2012);
            MiddlewareProxy.executorAction(request);
        } else if (v == mOpenAccountLeftLayout || v == mOpenAccountTextView) {// 开户或转户
            BehaviorReporter.reportTitle("kaihuzhuanhu");
            TradeRequest request = new ActionRequest2(1, 2603);
            MiddlewareProxy.executorAction(request);
        } else if (v == mRegisterBtn) {// 注册按钮
            loginThs(2);
        } else if (v == mFundAccountView) {// 资金账号协议
            TradeRequest request = new ActionRequest2(1, 2804);
            String url = getResources().getString(R.string.fund_account_agreement);
            String typeStr = getResources().getString(R.string.open_account_agreement);
            // Opens a common browser page whose title and address both come from string resources.
            request.setParam(new FrameActionBase(19,
                    CommonBrowserLayout.createCommonBrowserEnity(typeStr, url)));
            MiddlewareProxy.executorAction(request);
        } else if (v == mLoginBtn) {// 登录按钮
            if (userInfo != null && !checkUserInfo(userInfo)) {
                loginThs(1);
            }
        }
    }

    // 加载当前券商下的账号
    private void loadAccountList() {
        // accounts is reset to null first, so a broker with no accounts, or no last broker at all,
        // leaves nothing for the popup to show. A null entry becomes "", which keeps index i lined
        // up with the broker's list. For example, [A, null, C] gives ["A", "", "C"], and
        // onItemClick walks the same list by position.
        BrokerAccountGroup qsInfo = loginManager.getLastYyb();
        accounts = null;
        // 设置账号
        if (qsInfo != null && qsInfo.getAccountList().size() > 0) {
            accounts = new String[qsInfo.getAccountList().size()];
            int index = 0;
            for (AccountInfo2 accountInfo : (ArrayList<AccountInfo2>) qsInfo.getAccountList()) {
                if (accountInfo != null) {
                    accounts[index] = accountInfo.getAccountNo();
                } else {
                    accounts[index] = "";
                }
                index++;
            }
        }
    }

    // 计算高度
    public int adjustPopWindowHeight(int size) {
        int result = ViewGroup.LayoutParams.WRAP_CONTENT;
        float itemHeight = getResources().getDimension(R.dimen.dp_33);
        int maxHeight = HexinUtils.getWindowHeight() * 2 / 3;
        if (itemHeight * size > maxHeight) {
            result = maxHeight;
        }
        return result;
    }

    // 显示券商列表
    private void showBrokerPopup() {
        // Adapter mode 0 marks picks as broker picks in onItemClick. The popup is two dp_10 wider
        // than the anchor and shifted left by one dp_10, so it overhangs both sides equally, and
        // it is raised by dp_20 to overlap the anchor.
        if (workspaces == null || workspaces.length <= 0) {
            return;
        }
        HexinUtils.hideSystemSoftInput();
        mRgList = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(
                R.layout.weituo_popwindow_context, null);
        mRgList.setAdapter(appContext, workspaces, 0, this);
        mPopWindow = new PopupWindow(mAccountLayout);
        final float ITEM_WIDTH = getResources().getDimension(R.dimen.dp_10);
        final float ITEM_HEIGHT = getResources().getDimension(R.dimen.dp_20);
        mPopWindow.setWidth(mAccountLayout.getWidth() + (int) (ITEM_WIDTH * 2));
        mPopWindow.setHeight(adjustPopWindowHeight(workspaces.length));
        // A non-null background drawable, even one with no bitmap, is what lets a PopupWindow
        // close on outside touches on older platform versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setContentView(mRgList);
        mPopWindow.showAsDropDown(mAccountLayout, -(int) ITEM_WIDTH, -(int) ITEM_HEIGHT);

        // Unlike the server and account lists, this popup's dismissal goes to
        // LoginPopupDismissListener, not to this page's onDismiss.
        mPopWindow.setOnDismissListener(new LoginPopupDismissListener(this));

    }

    // 显示服务器列表
    private void showServerPopup() {
        if (spinnerStrings == null || spinnerStrings.length <= 0) {
            return;
        }
        HexinUtils.hideSystemSoftInput();
        mRgList = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(
                R.layout.weituo_popwindow_context, null);
        // Mode 1 marks picks as server picks. The height here always wraps the content, without
        // the two-thirds cap used for brokers.
        mRgList.setAdapter(appContext, spinnerStrings, 1, this);
        mPopWindow = new PopupWindow(mSpinnerButton); // 新建一个PopWindow对象
        final float ITEM_WIDTH = getResources().getDimension(R.dimen.dp_10);
        final float ITEM_HEIGHT = getResources().getDimension(R.dimen.dp_20);
        mPopWindow.setWidth(mSpinnerButton.getWidth() + (int) (ITEM_WIDTH * 2));
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置popWindow宽高
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setContentView(mRgList);
        mPopWindow.showAsDropDown(mSpinnerButton, -(int) ITEM_WIDTH, -(int) ITEM_HEIGHT);
        mPopWindow.setOnDismissListener(this);
    }

    private void showAccountPopup() {
        if (accounts == null || accounts.length <= 0) {
            return;
        }
        HexinUtils.hideSystemSoftInput();
        // Mode 2 marks picks as account picks. The second this argument also gives the list a path
        // back to this page, matching the EditTextNotifier callback.
        BehaviorReporter.reportText("shipanjiaoyi.qiehuanzijinhao ");
        View currentAccountParent = findViewById(R.id.account_jymm_relative_layout);
        // The anchor's layout params must be LinearLayout.LayoutParams. The horizontal offset also
        // takes off its left margin and the left edge of R.id.distance: with dp_10 at 30, a margin
        // of 40 and a distance of 20, the x offset is -90.
        int margin = ((LinearLayout.LayoutParams) currentAccountParent.getLayoutParams())
                .leftMargin;
        int distance = findViewById(R.id.distance).getLeft();
        mRgList = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(
                R.layout.weituo_popwindow_context, null);
        mRgList.setAdapter(appContext, accounts, 2, this, this);
        mPopWindow = new PopupWindow(currentAccountParent); // 新建一个PopWindow对象

        final float ITEM_WIDTH = getResources().getDimension(R.dimen.dp_10);
        final float ITEM_HEIGHT = getResources().getDimension(R.dimen.dp_20);
        // The width follows mSpinnerButton, not the account row, so account and server lists come
        // out the same width.
        mPopWindow.setWidth(mSpinnerButton.getWidth() + (int) (ITEM_WIDTH * 2));
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置popWindow宽高
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setContentView(mRgList);
        mPopWindow.showAsDropDown(currentAccountParent, -(int) ITEM_WIDTH - margin - distance,
                -(int) ITEM_HEIGHT);
        mPopWindow.setOnDismissListener(this);

    }

    /**
     * Returns true only when user info exists, checkUserInfo passes, and the broker names have
     * been loaded. With no broker names it calls sendRefreshMessage and returns false, so onTouch
     * consumes the press while the list is fetched.
     */
    private boolean checkLoginAllowed() {
        boolean ret = false;
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null && !checkUserInfo(userInfo)) {
            if (workspaces != null && workspaces.length > 0) {
                ret = true;
            } else {
                sendRefreshMessage();
            }
        }
        return ret;
    }

    /**
     * Checks the account name first and then the password. It stops after the first alert dialog,
     * so the user sees at most one dialog per attempt. A null field skips its check.
     */
    protected boolean isInputComplete() {
        boolean complete = false;

        if (mUserNameEdit != null) {
            String userName = mUserNameEdit.getText().toString();
            if (userName == null || "".equals(userName)) {
                showDialog(getResources().getString(R.string.alert),
                        getResources().getString(R.string.need_userName));
                return complete;
            }
        }

        if (mPwdEdit != null) {
            String pwd = mPwdEdit.getText().toString();
            if (pwd == null || "".endsWith(pwd)) {
                showDialog(getResources().getString(R.string.alert),
                        getResources().getString(R.string.need_password));
                return complete;
            }
        }

        complete = true;
        return complete;
    }

    @Override
    public void onPageFinishInflate() {
        // jumpAppView can be null because changeLoginModeDisplay and onRemove clear it, hence the
        // check before forwarding.
        if (jumpAppView != null) {
            jumpAppView.onPageFinishInflate();
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Order matters here: the typed passwords are cleared before the layout and the login
        // manager are reset. After that, a pending jump to another page is dropped, but only when
        // no account is logged in.
        clearPasswords();
        resetLayoutState();
        WeituoLoginManager.getInstance().reset();
        if (TextUtils.isEmpty(MiddlewareProxy.getCurrentAccount())
                && AbstractWeituoLogin.jumpToMyTradeCaptialPage) {
            // 切到后台且当前没有登录，废弃之前待跳转的页面
            AbstractWeituoLogin.jumpToMyTradeCaptialPage = false;
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                // -1 clears the pending page id that the runtime data manager holds.
                runtimeDataManager.setPendingPageId(-1);
            }
        }
    }

    private void clearPasswords() {
        // The login password is cleared whenever it has text. The communication password stays
        // when the save-password switch is on, so a saved value comes back when the page returns.
        // The length test skips setText on fields that are already empty.
        if (mPwdEdit != null && mPwdEdit.getText() != null && mPwdEdit.getText().toString().length() > 0) {
            mPwdEdit.setText("");
        }
        if (mCommPwdEdit != null && !mSavePwdButton.isChecked() && mCommPwdEdit.getText() != null
                && mCommPwdEdit.getText().toString().length() > 0) {
            mCommPwdEdit.setText("");
        }
    }

    @Override
    public void onForeground() {
        // Broker names are rebuilt only after every broker has synced and the list is non-empty;
        // otherwise the previous names stay.
        if (loginManager != null && loginManager.getYybList() != null
                && loginManager.getYybList().size() > 0 && loginManager.isAllSynced()) {
            loadYybList();
        }

        // The display mode is set before applyTheme so the trade button text is right. A hidden
        // root layout is treated as a failed login, which posts empty broker and server lists and
        // sends message 1 to uiHandler.
        changeLoginModeDisplay();
        applyTheme();
        if (mRootLayout != null && mRootLayout.getVisibility() != View.VISIBLE) {
            onLoginFailed();
        }
        WeituoYybManager.getInstance().relogin(loginParams);
        // An old keyboard is hidden first. initKeyboard then reuses it if it is still valid, or
        // builds and registers a new one.
        if (mKeyboard != null) {
            mKeyboard.hide();
        }
        initKeyboard();
        UserInfo2 info = MiddlewareProxy.getUserInfo();
        // The broker config is loaded only for a real user: the id must be non-blank and the user
        // info must not be a temporary one.
        if (info != null && info.getUserId() != null && !"".equals(info.getUserId().trim())
                && !MiddlewareProxy.isUserInfoTemp()) {
            WeituoYybManager.getInstance().getConfig().loadConfig();
        }

        // The trade page request goes out only in normal mode, and only when shouldShowTradePage
        // allows it.
        if (selectedType != WeituoLogin.ADD_PAGE && shouldShowTradePage()) {
            sendActionRequest();
        }
    }

    @Override
    public void onRemove() {
        // Clearing the switch listener and the keyboard lets the next onForeground build fresh
        // bindings. Clearing the sync listener stops broker-sync callbacks from reaching a removed
        // page.
        if (mSavePwdButton != null) {
            mSavePwdButton.setOnChangedListener(null);
            mSavePwdButton.clear();
        }
        mKeyboard = null;

        if (jumpAppView != null) {
            jumpAppView.onRemove();
            jumpAppView = null;
        }
        InstanceIdManager.releaseInstanceId(this);

        WeituoYybManager.getInstance().setSyncListener((YybDetailListener) null);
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
    public void parseRuntimeParam(ActionItem data) {
        // Id 41 carries a "code#state" string with exactly two parts, and the first part must
        // parse as an integer. For example, "2001#1" shows the busy toast, sets mIsShowPwd to
        // false and applies state "1", while "2000#2" shows the error toast and applies state "2"
        // with the flag left alone. Strings such as "1#2#3" are ignored.
        if (data != null) {
            int type = data.getId();
            if (type == 41) {
                Object runtData = data.getPayload();
                if (runtData instanceof String) {
                    String[] value = ((String) runtData).split("#");
                    if (value.length == 2) {
                        int code = Integer.valueOf(value[0]);
                        if (code == 2000) {
                            ToastMaker.makeText(appContext, getResources().getString(R.string.system_error),
                                    2000, 2).show();
                        } else if (code == 2001) {
                            ToastMaker.makeText(appContext, getResources().getString(R.string.system_busy),
                                    2000, 4).show();
                        }
                        if (!"2".equals(value[1])) {
                            mIsShowPwd = false;
                            applyLoginState(value[1]);
                        } else {
                            applyLoginState(value[1]);
                        }
                    }
                }
            } else if (type == 45) {
                selectedType = ADD_PAGE;
            }
        }

        // This payload check runs for every item id, separately from the id switch above.
        // DialogMessage id 3000 shows the token-invalid toast for 4000 ms, and a BinaryMessage is
        // checked against the account name currently typed.
        Object payload = data != null ? data.getPayload() : null;
        if (payload instanceof DialogMessage) {
            DialogMessage ent = (DialogMessage) payload;
            if (ent.getId() == 3000) {
                String toastText = getContext().getResources()
                        .getString(R.string.hexin_token_invalid_tips);
                ToastMaker
                        .makeText(appContext, toastText, 4000, 1).show();
            }
        } else if (payload instanceof BinaryMessage) {
            BinaryMessage accountInfo = (BinaryMessage) payload;
            handleDataStruct(accountInfo, mUserNameEdit.getText().toString());
        }
    }

    /**
     * "0" shows the input block with the server button, "1" hides the input and routes login
     * presses to LoginClickListener(-1, null), and "2" also shows the add-or-reset button. Any
     * other value only changes the last two lines. States "0" and "2" read the last broker's
     * displayMode, so a last broker must exist. mImageView is not touched in state "1".
     */
    private void applyLoginState(String loginstr) {
        if ("0".equals(loginstr)) {
            mSpinnerButton.setVisibility(View.VISIBLE);
            mStateTextView.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            mInputLayout.setVisibility(View.VISIBLE);
            mAddOrReset.setVisibility(View.GONE);
            mLoginBtn.setText("登录");
            mLoginBtn.setOnClickListener(this);

            // When the sixth display flag is on, the plain login text is replaced with the
            // mustlogin string.
            if (WeituoYybManager.isSixthFlagOn(loginManager.getLastYyb().displayMode)) {
                mLoginBtn.setText(R.string.mustlogin);
            }
        } else if ("1".equals(loginstr)) {
            mSpinnerButton.setVisibility(View.GONE);
            mStateTextView.setVisibility(View.VISIBLE);
            mStateTextView.setText("");
            mInputLayout.setVisibility(View.GONE);
            mAddOrReset.setVisibility(View.GONE);
            mLoginBtn.setOnClickListener(new LoginClickListener(this, -1, null));
        } else if ("2".equals(loginstr)) {
            mSpinnerButton.setVisibility(View.VISIBLE);
            mStateTextView.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            mInputLayout.setVisibility(View.VISIBLE);
            mAddOrReset.setVisibility(View.VISIBLE);
            mAddOrReset.setText("");
            mLoginBtn.setText("登录");
            mLoginBtn.setOnClickListener(this);
            mAddOrReset.setOnClickListener(new LoginClickListener(this, -1, null));

            if (WeituoYybManager.isSixthFlagOn(loginManager.getLastYyb().displayMode)) {
                mLoginBtn.setText(R.string.mustlogin);
            }
        }
        mLoginState.setVisibility(View.VISIBLE);
        mTraderShortCut.setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void receive(ResponseData response) {
        boolean ret = false;
        // If neither handler reports the response as handled, or the response is of another type,
        // a default relogin is started, but only when a current broker exists and it is not set to
        // auto login.
        if (response instanceof DialogMessage) {// 判断密码错误信息
            ret = handleTextStruct((DialogMessage) response);
        } else if (response instanceof BinaryMessage) {// 服务密码错误信息校验
            ret = handleDataStruct((BinaryMessage) response, mUserNameEdit.getText().toString());
        }
        if (!ret) {
            if (WeituoYybManager.getInstance().getCurrentYyb() != null
                    && !WeituoYybManager.getInstance().getCurrentYyb().isAutoLogin) {
                WeituoYybManager.getInstance().reloginWithDefault(false, false);
            }
        }
    }

    @Override
    protected void onLoginFailed() {
        // Empty arrays, unlike null, still get posted, so the broker and server lists are emptied
        // through the same tasks that fill them.
        showBrokerList(new String[0], 0);
        showServerList(new String[0], 0);
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * Mode "1" shows only the login password, "2" adds the communication password, "3" adds the
     * auth code, and any other integer shows both rows. A non-String mode changes nothing, and a
     * non-numeric string is caught and printed with the rows unchanged. Hiding a row also clears
     * its text.
     */
    private void applyLoginModeFromObject(Object mode) {
        try {
            if (mode instanceof String) {
                int type = Integer.parseInt((String) mode);
                switch (type) {
                    case 1:
                        hideCommPasswordRow();
                        hideAuthCodeRow();
                        applyImeOptions(1);
                        break;
                    case 2:
                        hideAuthCodeRow();
                        showCommPasswordRow();
                        applyImeOptions(2);
                        break;
                    case 3:
                        hideCommPasswordRow();
                        showAuthCodeRow();
                        applyImeOptions(3);
                        break;
                    default:
                        showCommPasswordRow();
                        showAuthCodeRow();
                        applyImeOptions(3);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last field in the chain gets Done with the login label, and earlier fields get Next with
     * an empty label. Type 3 also chains the communication password, which handleOnImeActionEvent
     * skips when its row is hidden.
     */
    private void applyImeOptions(int type) {
        switch (type) {
            case 1:
                mPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mPwdEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            case 2:
                mPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mPwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                mCommPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mCommPwdEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            case 3:
                mPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mPwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                mCommPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mCommPwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                mAuthCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mAuthCodeEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            default:
                break;
        }
    }

    /**
     * Works out how far to move so the input block's top lands dialog_height + 5 pixels below the
     * top of the visible window frame. For example, a block top of 600, a dialog_height of 300 and
     * a frame top of 72 give 600 - 305 - 72 = 223. A block above the screen (top < 0) gives 0, and
     * without a live activity the frame top counts as 0.
     */
    private int getPopupTopOffset() {
        LinearLayout popView = (LinearLayout) findViewById(R.id.input_layout);
        Rect rect = new Rect();
        popView.getGlobalVisibleRect(rect);

        int destLocation = appContext.getResources().getDimensionPixelSize(
                R.dimen.dialog_height) + 5;

        int offset = 0;
        if (rect.top < 0) {
            offset = 0;
        } else {
            Rect rectgle = new Rect();
            if (MiddlewareProxy.getUiManager() != null) {
                Activity activity = MiddlewareProxy.getUiManager().getActivity();
                if (activity != null && activity.isFinishing() == false) {
                    Window window = activity.getWindow();
                    View contentview = window.getDecorView();
                    contentview.getWindowVisibleDisplayFrame(rectgle);
                }
            }
            offset = rect.top - destLocation - rectgle.top;
        }

        return offset;
    }

    /**
     * Uses whichever of the login-state block and the shortcut block is visible. The needed space
     * is four row heights plus 10, and the space already left below the block is taken off it. For
     * example, with 120-pixel rows the need is 490; a 1920-pixel screen with the block bottom at
     * 1600 leaves 320, so the result is 170.
     */
    private int getPopupBottomOffset() {
        int height = 0;

        Rect rect = new Rect();
        if (mLoginState != null && mLoginState.getVisibility() == View.VISIBLE) {// 登录状态
            mLoginState.getGlobalVisibleRect(rect);
            height = mLoginState.getHeight();
        } else if (mTraderShortCut != null && mTraderShortCut.getVisibility() == View.VISIBLE) {
            mTraderShortCut.getGlobalVisibleRect(rect);
            height = mTraderShortCut.getHeight();
        }

        int destLocation = getResources().getDimensionPixelSize(R.dimen.investrade_row_height)
                * 4 + 10;

        Resources res = appContext.getResources();
        DisplayMetrics mDisMetrics = res.getDisplayMetrics();

        int screenH = mDisMetrics.heightPixels;
        int viewH = rect.bottom;// y+height;
        int itemH = rect.bottom - rect.top;

        // When part of the block is clipped, its bottom is pushed down by the hidden part plus 5.
        // For example, a height of 200 with 150 visible adds 55.
        if (height > itemH) {
            viewH += (height - itemH) + 5;
        }

        // If neither block is visible the rect stays empty, viewH is 0, and the full need is
        // returned.
        if (viewH > 0) {
            if (screenH > viewH) {
                screenH = screenH - viewH;
            } else {
                screenH = 0;
            }
            destLocation = destLocation - screenH;
        }

        return destLocation;
    }

    private void initKeyboard() {
        // A keyboard is built only when none exists or the old one is no longer valid, so repeated
        // foregrounds reuse the same bindings. The focus listener drives scrolling, and the
        // key-action handler drives the IME action flow.
        if (mKeyboard == null || !mKeyboard.isValid()) {
            mKeyboard = new HexinKeyboard(appContext);

            LoginScrollListener scrollListener = new LoginScrollListener(this);
            mKeyboard.setFocusChangeListener(scrollListener);

            LoginImeActionHandler actionHandler = new LoginImeActionHandler(this);
            mKeyboard.addKeyActionListener(actionHandler);

            // 将键盘绑定到对应的EditText和键盘类型上
            KeyboardBinding usernameBinding = new KeyboardBinding(mUserNameEdit, 7);
            // All four fields use keyboard type 7, but only the account field has
            // setShowKeyboard(true).
            usernameBinding.setShowKeyboard(true);
            mKeyboard.addBinding(usernameBinding);

            KeyboardBinding commPwdBinding = new KeyboardBinding(mCommPwdEdit, 7);
            commPwdBinding.setShowKeyboard(false);
            mKeyboard.addBinding(commPwdBinding);

            KeyboardBinding authCodeBinding = new KeyboardBinding(mAuthCodeEdit, 7);
            authCodeBinding.setShowKeyboard(false);
            mKeyboard.addBinding(authCodeBinding);

            KeyboardBinding pwdBinding = new KeyboardBinding(mPwdEdit, 7);
            pwdBinding.setShowKeyboard(false);
            mKeyboard.addBinding(pwdBinding);

            // 配置当前页面的键盘
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(mKeyboard);

        }
    }

    /**
     * With the keyboard hidden, it sets the scroll child's bottom to maxHeight when that is
     * positive and returns 0. With the keyboard shown, it returns the current bottom and extends
     * the child by maxHeight. For example, a bottom of 1500 and a maxHeight of 600 give a new
     * bottom of 2100, and the method returns 1500.
     */
    private int adjustContentBottom(int maxHeight, boolean isKeyboardShow) {
        int offsetHeight = 0;
        View view = mMainLayout.getChildAt(0);
        if (view != null) {
            if (!isKeyboardShow) {
                offsetHeight = 0;
                if (maxHeight > 0) {
                    // Devices older than ICE_CREAM_SANDWICH lay out the child again with the same
                    // left, top and right edges; newer ones use setBottom.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        view.layout(view.getLeft(), view.getTop(), view.getRight(), maxHeight);
                    } else {
                        view.setBottom(maxHeight);
                    }
                }
            } else {
                offsetHeight = view.getBottom();
                if (maxHeight >= 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        view.layout(view.getLeft(), view.getTop(), view.getRight(), offsetHeight
                                + maxHeight);
                    } else {
                        view.setBottom(offsetHeight + maxHeight);
                    }
                }
            }
        }
        return offsetHeight;
    }

    @Override
    public IBinder getApplicationWindowToken() {
        return super.getApplicationWindowToken();
    }

    private void showCommPasswordRow() {
        // handleOnImeActionEvent checks this same R.id.user_name_edit_layout row before it moves
        // focus to mCommPwdEdit, so showing it brings that field into the Next chain.
        LinearLayout commPasswordRow = (LinearLayout) findViewById(R.id.user_name_edit_layout);
        if (commPasswordRow.getVisibility() == View.GONE) {
            commPasswordRow.setVisibility(View.VISIBLE);
        }
        // 显示--通讯密码上面得那条线
        View view = findViewById(R.id.division_line0);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is cleared even when the row is already hidden. So when applyAccountSelection
     * restores a saved communication password and then applies a mode without that row, the
     * restored password is wiped.
     */
    private void hideCommPasswordRow() {
        mCommPwdEdit.setText("");
        LinearLayout commPasswordRow = (LinearLayout) findViewById(R.id.user_name_edit_layout);
        if (commPasswordRow.getVisibility() == View.VISIBLE) {
            if (mCommPwdEdit.hasFocus()) {// 隐藏获取焦点的输入框前先转移焦点
                mInvisibleDummyBtn.requestFocus();
            }
            commPasswordRow.setVisibility(View.GONE);
        }
        // 隐藏--通讯密码上面得那条线
        View view = findViewById(R.id.division_line0);
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showAuthCodeRow() {
        LinearLayout authCodeRow = (LinearLayout) findViewById(R.id.auth_code_layout);
        if (authCodeRow.getVisibility() == View.GONE) {
            authCodeRow.setVisibility(View.VISIBLE);
        }
        // 显示验证码上面的线
        View view = findViewById(R.id.division_line1);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as hideCommPasswordRow: the auth code is emptied and focus is moved off it before
     * its row is hidden.
     */
    private void hideAuthCodeRow() {
        mAuthCodeEdit.setText("");
        LinearLayout authCodeRow = (LinearLayout) findViewById(R.id.auth_code_layout);
        if (authCodeRow.getVisibility() == View.VISIBLE) {
            if (mAuthCodeEdit.hasFocus()) {
                mInvisibleDummyBtn.requestFocus();
            }
            authCodeRow.setVisibility(View.GONE);
        }

        // 隐藏验证码上面得那条线
        View view = findViewById(R.id.division_line1);
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadYybList() {
        // Builds size + 1 names, with ADD_QS in the last slot, and selects the manager's last
        // broker index. This runs only with a non-empty list; an empty list leaves the old names
        // in place.
        final ArrayList<BrokerAccountGroup> qs = loginManager.getYybList();
        int size = qs.size();
        if (size > 0) {
            String[] qsNames = new String[size + 1];
            for (int i = 0; i < size; i++) {
                BrokerAccountGroup workspace = qs.get(i);
                String loginId = workspace.loginId;// 账号
                String tradeAccount = workspace.tradeAccount;
                if (loginId != null && loginId.length() > 0) {
                    // Display name rules for a broker entry. An empty loginId shows tradeAccount
                    // alone. A loginId equal to tradeAccount, or a bindingKey of "1", shows
                    // loginId alone. When tradeAccount starts with loginId, a dash goes right
                    // after it, so "123" and "123456" give "123-456". When loginId occurs later in
                    // tradeAccount, the dash goes right before it, so "123" and "98123"
                    // give "98-123". Otherwise it shows loginId, a dash, then tradeAccount with
                    // every '-' and '_' removed, so "A1" and "77_8-9" give "A1-7789". tradeAccount
                    // must be non-null whenever loginId is non-empty.
                    if (loginId.equals(tradeAccount) || workspace.bindingKey != null
                            && workspace.bindingKey.equals("1")) {
                        qsNames[i] = loginId;
                    } else if (tradeAccount.indexOf(loginId) >= 0) {
                        // The first occurrence is used. Because tradeAccount contains loginId
                        // here, the prefix substring is always in range; for example, "12" in
                        // "9121212" is found at 1 and gives "9-121212".
                        int loginIndex = tradeAccount.indexOf(loginId);
                        if (loginId.equals(tradeAccount.substring(0, loginId.length()))) {
                            qsNames[i] = new StringBuilder(tradeAccount).insert(
                                    loginIndex + loginId.length(), '-').toString();
                        } else {
                            qsNames[i] = new StringBuilder(tradeAccount).insert(
                                    loginIndex, '-').toString();
                        }
                    } else {
                        qsNames[i] = loginId + "-"
                                + Pattern.compile("[-_]").matcher(tradeAccount).replaceAll("").trim();
                    }
                } else {
                    qsNames[i] = tradeAccount;
                }
            }
            qsNames[size] = ADD_QS;
            showBrokerList(qsNames, loginManager.getLastYybIndex());
        }
    }

    // 根据登陆状态更新界面
    private void applyAccountStatus(String status, String accountId) {
        // Nothing changes when there is no app info for the account id, or when the status is not
        // "0", "1" or "2". The LoginClickListener codes 0 to 3 pick what the listener does with
        // this account info.
        QsAppInfo accountInfo = (QsAppInfo) loginManager.getQsAppInfos().get(accountId);
        if (accountInfo != null) {
            if ("0".equals(status)) {
                mLoginBtn.setText("登录");
                mLoginBtn.setOnClickListener(new LoginClickListener(this, 0, accountInfo));
                if (WeituoYybManager.isSixthFlagOn(loginManager.getLastYyb().displayMode)) {
                    mLoginBtn.setText(R.string.mustlogin);
                }
            } else if ("1".equals(status)) {
                // Inside status "1", the activation flag "1" wins and replaces the status block
                // with the shortcut panel. Otherwise any authInfo other than "" (null included)
                // shows the auth warning, and only an empty authInfo leads to the setup tip.
                if ("1".equals(accountInfo.showActivation)) {
                    String message = HexinUtils.formatString(
                            getResources().getString(R.string.activation_tip), accountInfo.activationAmount);
                    mImageView.setVisibility(View.INVISIBLE);
                    mLoginState.setVisibility(View.GONE);
                    mTraderShortCut.setVisibility(View.VISIBLE);
                    TextView activiationTextView = (TextView) mTraderShortCut
                            .findViewById(R.id.tips_textView_shortcut);
                    activiationTextView.setText(message);
                    Button authBtn = (Button) mTraderShortCut.findViewById(R.id.trader_shortcut);
                    activiationTextView.setText(message);
                    authBtn.setText("马上交易");
                    authBtn.setOnClickListener(new LoginClickListener(this, 1, accountInfo));
                } else if (!"".equals(accountInfo.authInfo)) {
                    mStateTextView.setText(getResources().getString(R.string.auth_warning));
                    mLoginBtn.setText(getResources().getString(R.string.auth_warning1));
                    mImageView.setVisibility(View.VISIBLE);
                    mLoginBtn.setOnClickListener(new LoginClickListener(this, 3, accountInfo));
                } else {
                    mStateTextView.setText(getResources().getString(R.string.setting_tip));
                    mLoginBtn.setText(getResources().getString(R.string.toSet));
                    mImageView.setVisibility(View.VISIBLE);
                    mLoginBtn.setOnClickListener(new LoginClickListener(this, 2, accountInfo));
                }
            } else if ("2".equals(status)) {
                mLoginBtn.setText("登录");
                mLoginBtn.setOnClickListener(new LoginClickListener(this, 0, accountInfo));
                // The activation amount is formatted into the tip shown on the add-or-reset
                // button, and that button then opens the activation flow through listener code 1.
                String tip = HexinUtils.formatString(
                        getResources().getString(R.string.activation_login_tip), accountInfo.activationAmount);
                mAddOrReset.setText(tip);
                mAddOrReset.setOnClickListener(new LoginClickListener(this, 1, accountInfo));
                if (WeituoYybManager.isSixthFlagOn(loginManager.getLastYyb().displayMode)) {
                    mLoginBtn.setText(R.string.mustlogin);
                }
            }
        }
    }

    private void showBrokerList(String[] brokerNames, int index) {
        // post queues the task on the view's message queue, so the selection is applied after the
        // current callback returns. A null array is skipped, but an empty one is still posted.
        if (brokerNames != null) {
            this.post(new QsSelectTask(this, brokerNames, index));
        }
    }

    private void showServerList(String[] serverNames, int type) {
        if (serverNames != null) {
            this.post(new QsListUpdateTask(this, serverNames, type));
        }
    }

    private void applyAccountSelection(String[] names, AccountInfo2 account, String mode) {
        try {
            // The account type string picks the server position, and a null account or type means
            // 0. A non-numeric type makes parseInt throw, which skips only this update; the rest
            // of the method still runs.
            showServerList(names, (account != null && account.getAccountType() != null) ? Integer
                    .parseInt(account.getAccountType()) : 0);
        } catch (Exception e) {

        }
        // A null account empties the account field, turns saving off and clears the communication
        // password. A saved password is restored only when the account says it was saved, before
        // the mode may hide and clear that row.
        mUserNameEdit.setText(account == null ? "" : account.getAccountNo());
        mUserNameEdit.setSelection(account == null ? 0 : account.getAccountNo().length());
        if (mSavePwdButton != null) {
            mSavePwdButton.setChecked(account == null ? false : account.isSavePassword());
        }
        mCommPwdEdit.setText(account == null || !account.isSavePassword() ? "" : account
                .getPassword());
        applyLoginModeFromObject(mode);

        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.dp_42));
        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.dp_42));
        final int LEFT_MARGIN = (int) getResources().getDimension(R.dimen.dp_36);
        final int RIGHT_MARGIN = (int) getResources().getDimension(R.dimen.dp_21);
        // With the sixth display flag on, login and register share the row at weight 1, with
        // margins of dp_36 and dp_21 mirrored on each. Otherwise register is hidden and login gets
        // dp_36 on both sides. This step reads the last broker, so one must exist.
        if (WeituoYybManager.isSixthFlagOn(loginManager.getLastYyb().displayMode)) {
            paramsLeft.weight = 1.0f;
            paramsLeft.setMargins(LEFT_MARGIN, 0, RIGHT_MARGIN, 0);
            mLoginBtn.setText(R.string.mustlogin);
            mLoginBtn.setLayoutParams(paramsLeft);
            paramsRight.weight = 1.0f;
            paramsRight.setMargins(RIGHT_MARGIN, 0, LEFT_MARGIN, 0);
            mRegisterBtn.setVisibility(View.VISIBLE);
            mRegisterBtn.setLayoutParams(paramsRight);
        } else {
            mRegisterBtn.setVisibility(View.GONE);
            paramsLeft.setMargins(LEFT_MARGIN, 0, LEFT_MARGIN, 0);
            mLoginBtn.setText(R.string.login);
            mLoginBtn.setLayoutParams(paramsLeft);
        }
    }

    @Override
    public void request() {
        checkLoginState();
        if (jumpAppView != null) {
            jumpAppView.onForeground();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is checked, and returning true consumes the gesture. A press on the
        // scroll view hides the custom keyboard but returns false so scrolling still works, while
        // the root layout consumes every press that reaches it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view == mMainLayout && mKeyboard != null) {
                mKeyboard.hide();
            }
            if (view == mRootLayout) {
                return true;
            }
            if (view == mOpenAccountLayout) {
                UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
                // The open-account press is consumed whenever checkUserInfo returns true, so its
                // click never fires.
                return checkUserInfo(userInfo);
            }
            if (view == mUserNameEdit || view == mCommPwdEdit || view == mPwdEdit
                    || view == mAuthCodeEdit || view == mSpinnerLayout || view == mSpinnerButton
                    || view == mTradeBtn || view == mLoginBtn) {
                // A press on one of the listed views is consumed when checkLoginAllowed fails, and
                // while the broker names are missing this also starts a refresh.
                if (!checkLoginAllowed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the -101 event moves focus: account to password, then to the communication password or
     * the auth code when their rows are visible. The last visible field acts as a login press. For
     * example, in mode "1" both rows are hidden, so the action on the password field logs in.
     */
    public void handleOnImeActionEvent(int keyEvent, View view) {
        if (keyEvent == -101) {
            LinearLayout userNameLayout = (LinearLayout) findViewById(R.id.user_name_edit_layout);
            LinearLayout authCodeLayout = (LinearLayout) findViewById(R.id.auth_code_layout);
            if (view == mUserNameEdit) {
                mPwdEdit.requestFocus();
            } else if (view == mPwdEdit) {
                if (userNameLayout.getVisibility() == View.VISIBLE) {
                    mCommPwdEdit.requestFocus();
                } else if (authCodeLayout.getVisibility() == View.VISIBLE) {
                    mAuthCodeEdit.requestFocus();
                } else {
                    handleClick(mLoginBtn);
                }
            } else if (view == mCommPwdEdit) {
                if (authCodeLayout.getVisibility() == View.VISIBLE) {
                    mAuthCodeEdit.requestFocus();
                } else {
                    handleClick(mLoginBtn);
                }
            } else if (view == mAuthCodeEdit) {
                handleClick(mLoginBtn);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, int type) {
        int index = 0;
        // The popup is dismissed first, whichever list it was.
        mPopWindow.dismiss();
        // A server pick clears the login password and posts the server list with the picked
        // position as its index.
        if (type == 1) {
            mPwdEdit.setText("");
            showServerList(spinnerStrings, position);
        } else if (type == 2) {
            // The account list is walked again by position to find the matching AccountInfo2,
            // which relies on the list not having changed since loadAccountList built accounts.
            // The broker's loginMode then decides which rows are shown.
            if (accounts != null && accounts.length > position) {
                mUserNameEdit.setText(accounts[position]);
                BrokerAccountGroup qsInfo = loginManager.getLastYyb();
                Iterator iterator = qsInfo.getAccountList().iterator();
                AccountInfo2 account = null;
                while (iterator.hasNext()) {
                    account = (AccountInfo2) iterator.next();
                    if (index == position) {
                        break;
                    }
                    index++;
                }
                String loginMode = qsInfo.loginMode;
                applyAccountSelection(spinnerStrings, account, loginMode);
                return;
            }
        } else {// 券商
            mPwdEdit.setText("");
            // The last broker position is the ADD_QS entry. Its request is not added to the page
            // stack, and in add mode it carries ActionItem(0, -1), the same as the trade button.
            if (position == workspaces.length - 1) {// 增加券商
                ActionRequest2 request = new ActionRequest2(0, 2012);
                if (selectedType == ADD_PAGE) {
                    request.setParam(new ActionItem(0, Integer.valueOf(-1)));
                }
                request.setAddToStack(false);
                MiddlewareProxy.executorAction(request);
            } else {
                showBrokerList(workspaces, position);
                if (mKeyboard != null) {
                    mKeyboard.hide();
                }
            }

        }

    }

    @Override
    public void onDismiss() {
        // The null check lets onComponentContainerRemove call this even when no popup was ever
        // shown.
        if (mRgList != null) {
            mRgList.clearData();
            mRgList = null;
        }
    }

    @Override
    public void loginThs(int type) {
        // Empty-field checks come first, and a missing field counts as "". The broker index comes
        // from the manager only when broker names exist, and the server index is mServerIndex. The
        // type is 1 from the login button and 2 from the register button, followed by a fixed 0
        // and the save-password flag.
        if (!isInputComplete()) {
            return;
        }
        String commPassword = "";
        if (mCommPwdEdit != null && mCommPwdEdit.getText() != null) {
            commPassword = mCommPwdEdit.getText().toString();
        }
        int brokerIndex = 0;
        if (workspaces != null) {
            brokerIndex = WeituoYybManager.getInstance().getLastYybIndex();
        }
        int serverIndex = 0;
        if (mSpinnerButton != null) {
            serverIndex = mServerIndex;
        }
        String authCode = "";
        if (mAuthCodeEdit != null && mAuthCodeEdit.getText() != null) {
            authCode = mAuthCodeEdit.getText().toString();
        }
        String accId = "";
        if (mUserNameEdit != null && mUserNameEdit.getText() != null) {
            accId = mUserNameEdit.getText().toString();
        }
        String accPwd = "";
        if (mPwdEdit != null && mPwdEdit.getText() != null) {
            accPwd = mPwdEdit.getText().toString();
        }
        // mSavePwdButton must be non-null here, unlike the other fields, which are null-checked.
        boolean isSavePwd = mSavePwdButton.isChecked();

        sendQueryRequest(loginParams, commPassword, brokerIndex, serverIndex, authCode, accId, accPwd, type, 0,
                isSavePwd);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ret = null;
        // Add mode shows a plain titled bar; normal mode takes its title view from
        // TradeModeSwitcher.
        if (selectedType == ADD_PAGE) {
            ret = new TitleStruct();
            ret.setTitle(getResources().getString(R.string.add_new_broker));
        } else {
            ret = TradeModeSwitcher.getInstance().createTabView(0, 0);
        }
        return ret;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Paired with the removal in onComponentContainerRemove, so a removed container no longer
        // gets theme callbacks.
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
        // An open popup is dismissed before the list view is cleared, and onDismiss runs directly
        // as well, because a broker popup's dismissal goes to another listener.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        onDismiss();
    }

    @Override
    public void notifyThemeChanged() {
        // Only the switch is restyled here; the other widgets pick up the new theme the next time
        // onForeground calls applyTheme.
        mSavePwdButton.initTheme();
    }

    @Override
    public void closePopupWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    @Override
    public void deleteSpinnerItem() {
        if (jumpAppView != null) {
            jumpAppView.onForeground();
        }
    }

    /**
     * Called with the account string removed from the list; s must be non-null. If it matches the
     * account field, that field, the save switch and the communication password are all cleared.
     * The last broker's current account is cleared whether or not it matches.
     */
    @Override
    public void notifyEditText(String s) {
        if (mUserNameEdit != null) {
            if (s.equals(mUserNameEdit.getText().toString())) {
                mUserNameEdit.setText("");
                if (mSavePwdButton != null) {
                    mSavePwdButton.setChecked(false);
                }
                if (mCommPwdEdit != null) {
                    mCommPwdEdit.setText("");
                }
            }
            BrokerAccountGroup qsInfo = loginManager.getLastYyb();
            if (qsInfo != null) {
                qsInfo.clearCurrent();
            }
        }
    }

}
