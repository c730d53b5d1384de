/*
 * An account home page view that shows the current broker's header, four account figures and a
 * configurable list of function rows, and turns taps into navigation actions run through
 * MiddlewareProxy. onFinishInflate binds every view once and builds the function rows from a
 * string array resource. Each onForeground then handles any pending jump, reloads the broker
 * header and reapplies the theme, and, when the feature flag is on, switches between the logged-in
 * and logged-out header. Responses arriving in receive are posted as runnables, and the static
 * accessors let those helper classes and the handler set private fields and call private methods.
 * Dialogs for tips, logout and account confirmation hand their button clicks to separate listener
 * classes that hold the page.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

import unnamed.ActionContext;
import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.AccountInfo2;
import unnamed.BehaviorReporter;
import unnamed.BrokerAccountGroup;
import unnamed.ComponentContainer;
import unnamed.CredentialSession;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.FrameRequest;
import unnamed.IndexPageCancelListener;
import unnamed.IndexPageConfirmListener;
import unnamed.IndexPageLogoutListener;
import unnamed.IndexPageMessageRunnable;
import unnamed.IndexPageCloseListener;
import unnamed.IndexPageQueryRunnable;
import unnamed.IndexPageRefreshListener;
import unnamed.IndexPageRequestCallback;
import unnamed.InstanceIdManager;
import unnamed.LoginCallback;
import unnamed.Logger;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.QueryResponse;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.RuntimeDataManager;
import unnamed.RzrqAccountStore;
import unnamed.RzrqIndexCancelListener;
import unnamed.RzrqIndexConfirmListener;
import unnamed.RzrqIndexHandler;
import unnamed.TitleStruct;
import unnamed.TradeAccountHelper;
import unnamed.TradeModeSwitcher;
import unnamed.WeituoLoginManager;
import unnamed.WeituoYybManager;
import com.evtanix.plat.android.R;

/**
 * The page implements the lifecycle, container and request-listener interfaces so the middleware
 * can drive it. Many of those callbacks are empty here, and the ones with real bodies are
 * onForeground, onBackground and receive.
 */
public class RZRQIndexPage extends ScrollView implements View.OnClickListener, PageLifecycle, ComponentContainer, RequestListener2 {
    /**
     * These are message ids for the handler; this class itself only sends SHOW_POP_UP_NOTICE, from
     * showMoreAccountTip.
     */
    public static final int DISMISS_POP_UP_NOTICE = 2;
    public static final int SHOW_POP_UP_NOTICE = 1;
    private RZRQFunctionItem modifyTradePwdItem;
    private RZRQFunctionItem modifyCapitalPwdItem;
    private View divider;
    private View functionDivider;
    private View sectionDividerTop;
    private View sectionDividerBottom;
    private RelativeLayout loggedInLayout;
    private RelativeLayout loggedOutLayout;
    private ImageView loggedOutIcon;
    private View loginEntry;
    private TextView loggedOutText;
    private Button logoutButton;
    private Dialog tipsDialog;
    private PopupWindow moreAccountPopup;
    /**
     * This class only reads the value through getTimeoutMs, so the classes holding the page decide
     * how the 3000 ms is used.
     */
    private int timeoutMs = 3000;
    /**
     * The popup notice message fires this many milliseconds after it is scheduled, so the tip
     * appears one second after the logged-in header is set up.
     */
    private int tipDelayMs = 1000;
    private ImageView brokerLogo;
    private TextView brokerName;
    private TextView subtitleText;
    private TextView accountInfoText;
    private TextView firstLabel;
    private TextView firstValue;
    private TextView secondLabel;
    private TextView secondValue;
    private TextView thirdLabel;
    private TextView thirdValue;
    private TextView fourthLabel;
    private TextView fourthValue;
    private ImageView helpIcon;
    private LinearLayout functionContainer;
    private RelativeLayout moreAccountEntry;
    private RelativeLayout headerLayout;
    private View headerDivider;
    private View headerBottomDivider;
    private String accountNo;
    private String accountTypeName;
    private String availableFunds;
    private String maxBuyAmount;
    private String maxSellAmount;
    private String marginDebt;
    /**
     * The default "-1" matches none of the cases in getStatusColor, so the first value keeps the
     * default dark color until a response sets the code.
     */
    private String statusCode = "-1";
    /**
     * Only the string "1", after trimming, makes the matching password item visible in
     * updateTexts, so the "0" defaults leave both items as the layout defines them.
     */
    private String modifyTradePwdFlag = "0";
    private String modifyCapitalPwdFlag = "0";
    /**
     * These four lists are parallel and are filled from the rzrq_index_function array. Position i
     * in each list describes the same function row, and that position is also the row's view tag.
     */
    private ArrayList functionNames = new ArrayList();
    private ArrayList functionFrameIds = new ArrayList();
    private ArrayList functionClickParams = new ArrayList();
    private ArrayList functionSpacerFlags = new ArrayList();
    /**
     * Report keys are matched to function rows by position. onClick reports functionKeys[i] only
     * when i is within this array, so extra configured rows still navigate but report nothing.
     */
    private String[] functionKeys = {"zichanfuzhai", "danbaopinbuy", "danbaopinsell", "rongzibuy", "rongquansell", "chedan", "zhijiehuankuan", "maiquanhuankuan", "zhijiehuanquan", "maiquanhuanquan", "danbaopinhuazhuan", "chaxun", "yinzhengzhuanzhang"};
    private boolean tipShown = false;
    /**
     * The handler is bound to this page and carries the delayed popup notice message; helper
     * classes reach it through getHandler.
     */
    private RzrqIndexHandler handler = new RzrqIndexHandler(this);
    /**
     * This callback is passed to relogin when the multi-account entry is tapped.
     */
    public LoginCallback runtimeListener = new IndexPageRequestCallback(this);

    // Accessors used by the page's listener, runnable and handler classes
    public static String setAccountNo(RZRQIndexPage page, String value) {
        // Like the other setters here, this returns the value it stored.
        return page.accountNo = value;
    }

    public static void invokeLoadAccountInfo(RZRQIndexPage page) {
        page.loadAccountInfo();
    }

    public static void invokeConfirmAccount(RZRQIndexPage page, AccountInfo2 account) {
        page.confirmAccount(account);
    }

    public static void invokeShowConfirmDialog(RZRQIndexPage page, AccountInfo2 account, String message) {
        page.showConfirmDialog(account, message);
    }

    public static String setAvailableFunds(RZRQIndexPage page, String value) {
        return page.availableFunds = value;
    }

    public static void invokeUpdateTexts(RZRQIndexPage page) {
        page.updateTexts();
    }

    public static Dialog getTipsDialog(RZRQIndexPage page) {
        return page.tipsDialog;
    }

    public static String setStatusCode(RZRQIndexPage page, String value) {
        return page.statusCode = value;
    }

    public static PopupWindow getMoreAccountPopup(RZRQIndexPage page) {
        return page.moreAccountPopup;
    }

    public static String setMaxBuyAmount(RZRQIndexPage page, String value) {
        return page.maxBuyAmount = value;
    }

    public static String setMaxSellAmount(RZRQIndexPage page, String value) {
        return page.maxSellAmount = value;
    }

    public static void invokeDismissMoreAccountPopup(RZRQIndexPage page) {
        page.dismissMoreAccountPopup();
    }

    public static void invokeShowMoreAccountPopup(RZRQIndexPage page) {
        page.showMoreAccountPopup();
    }

    public static String setMarginDebt(RZRQIndexPage page, String value) {
        return page.marginDebt = value;
    }

    public static RzrqIndexHandler getHandler(RZRQIndexPage page) {
        return page.handler;
    }

    public static String setModifyTradePwdFlag(RZRQIndexPage page, String value) {
        return page.modifyTradePwdFlag = value;
    }

    public static int getTimeoutMs(RZRQIndexPage page) {
        return page.timeoutMs;
    }

    public static String setModifyCapitalPwdFlag(RZRQIndexPage page, String value) {
        return page.modifyCapitalPwdFlag = value;
    }

    public RZRQIndexPage(Context context) {
        super(context);
    }

    public RZRQIndexPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The market list request for id 2832 goes out before any view is bound; request() later
        // uses the same id.
        RzrqAccountStore.getInstance().requestMarketList(2832);
        // Binding must finish here because onForeground, onClick and updateTexts all dereference
        // the fields it sets.
        bindViews();
    }

    /**
     * Fills the header from the current broker group: the login id becomes the name and a drawable
     * named weituo_qs_logo_ plus qsId becomes the logo. Nothing changes when there is no current
     * group.
     */
    private void loadAccountInfo() {
        BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
        if (group != null) {
            brokerName.setText(group.loginId);
            String logoName = "weituo_qs_logo_" + group.qsId;
            Resources res = getResources();
            // getIdentifier returns 0 when no drawable of that name exists in this package. For
            // example, qsId "abc" with no weituo_qs_logo_abc drawable hides the logo.
            int logoId = res.getIdentifier(logoName, "drawable", getContext().getPackageName());
            if (logoId == 0) {
                brokerLogo.setVisibility(View.GONE);
            } else {
                Bitmap logoBitmap = ThemeManager.getTransformedBitmap(getContext(), logoId);
                // A null or recycled bitmap leaves the previous image in place instead of failing.
                if (logoBitmap != null && !logoBitmap.isRecycled()) {
                    brokerLogo.setImageBitmap(logoBitmap);
                }
                // This branch is reached only when the logo resolved. The account type text is the
                // session token of the group's valid account, or an empty string when that account
                // has no session, and updateTexts shows it after the account number.
                if (group.findValidAccount() != null) {
                    CredentialSession session = group.findValidAccount().getSession();
                    accountTypeName = session != null ? session.getToken() : "";
                }
            }
        }
    }

    /**
     * Looks up every child view once and wires their click listeners. The two password items get
     * fixed names and String tags, while loadFunctionItems adds the configured rows. Only
     * logoutButton gets its listener here; the login and multi-account entries get theirs in
     * updateLoginState.
     */
    private void bindViews() {
        brokerLogo = (ImageView) findViewById(R.id.homePageLogo);
        brokerName = (TextView) findViewById(R.id.brokerName);
        subtitleText = (TextView) findViewById(R.id.company_contact);
        accountInfoText = (TextView) findViewById(R.id.money_account);
        headerDivider = findViewById(R.id.topline);
        headerBottomDivider = findViewById(R.id.bottt_dv);
        sectionDividerTop = findViewById(R.id.dv1);
        sectionDividerBottom = findViewById(R.id.dv2);
        firstLabel = (TextView) findViewById(R.id.findmoneyTitleOne);
        secondLabel = (TextView) findViewById(R.id.findmoneyTitleTwo);
        thirdLabel = (TextView) findViewById(R.id.findmoneyTitleThree);
        fourthLabel = (TextView) findViewById(R.id.findmoneyTitleFour);
        firstValue = (TextView) findViewById(R.id.findmoneyMoneyOne);
        secondValue = (TextView) findViewById(R.id.findmoneyMoneyTwo);
        thirdValue = (TextView) findViewById(R.id.findmoneyMoneyThree);
        fourthValue = (TextView) findViewById(R.id.findmoneyMoneyFour);
        helpIcon = (ImageView) findViewById(R.id.findmobeytips);
        modifyTradePwdItem = (RZRQFunctionItem) findViewById(R.id.modifyTradePwd);
        modifyCapitalPwdItem = (RZRQFunctionItem) findViewById(R.id.modifyCapitalPwd);
        functionDivider = findViewById(R.id.divide_cap_pwd);
        functionContainer = (LinearLayout) findViewById(R.id.fundsettingboxcontent);
        moreAccountEntry = (RelativeLayout) findViewById(R.id.choice_more_account_btn);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        helpIcon.setOnClickListener(this);
        modifyTradePwdItem.setNameValue("修改交易密码");
        modifyTradePwdItem.setTag("hexintj_xiugaijiaoyimima");
        modifyCapitalPwdItem.setNameValue("修改资金密码");
        modifyCapitalPwdItem.setTag("hexintj_xiugaizijinmima");
        modifyTradePwdItem.setOnClickListener(this);
        modifyCapitalPwdItem.setOnClickListener(this);
        loadFunctionItems();
        loggedInLayout = (RelativeLayout) findViewById(R.id.head_logined);
        loggedOutIcon = (ImageView) findViewById(R.id.label_uesr);
        loggedOutLayout = (RelativeLayout) findViewById(R.id.head_un_logined);
        loginEntry = findViewById(R.id.login_button_container);
        loggedOutText = (TextView) findViewById(R.id.click_to_login);
        logoutButton = (Button) findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);
    }

    /**
     * Parses each config string as name:frameId:clickParam:spacerFlag. For example, "A:10:3:0"
     * gives name A, frame 10, click param 3 and spacer flag 0, so a spacer is drawn before row A.
     * Strings that do not split into exactly four parts are skipped. A non-numeric number part
     * makes Integer.valueOf throw NumberFormatException.
     */
    private void loadFunctionItems() {
        Resources res = getResources();
        String[] functionConfig = res.getStringArray(R.array.rzrq_index_function);
        functionNames.clear();
        functionFrameIds.clear();
        if (functionConfig != null) {
            String[] configs = functionConfig;
            int length = functionConfig.length;
            int index = 0;
            while (index < length) {
                String item = configs[index];
                String[] parts = item.split(":");
                if (parts.length == 4) {
                    functionNames.add(parts[0]);
                    functionFrameIds.add(Integer.valueOf(parts[1]));
                    functionClickParams.add(Integer.valueOf(parts[2]));
                    functionSpacerFlags.add(Integer.valueOf(parts[3]));
                }
                index++;
            }
        }
        // Views are built only after parsing, because addFunctionItemViews first checks that all
        // four lists have the same non-zero size.
        addFunctionItemViews();
    }

    /**
     * Reapplies theme colors and drawables on every foreground. The divider field is also looked
     * up here, so this must run before updateTexts makes divider visible.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_blue_bg_color));
        divider = findViewById(R.id.divide_logout);
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divider_bg));
        int functionBgColor = ThemeManager.getColor(getContext(), R.color.new_blue_layout_color);
        moreAccountEntry.setBackgroundColor(functionBgColor);
        headerLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_blue_bg_color));
        int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divider_bg);
        headerDivider.setBackgroundColor(dividerColor);
        headerBottomDivider.setBackgroundColor(dividerColor);
        functionDivider.setBackgroundColor(dividerColor);
        sectionDividerTop.setBackgroundColor(dividerColor);
        sectionDividerBottom.setBackgroundColor(dividerColor);
        int textGrayColor = ThemeManager.getColor(getContext(), R.color.new_gray);
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.new_black);
        subtitleText.setTextColor(textGrayColor);
        accountInfoText.setTextColor(textGrayColor);
        brokerName.setTextColor(textDarkColor);
        firstLabel.setTextColor(textGrayColor);
        secondLabel.setTextColor(textGrayColor);
        thirdLabel.setTextColor(textGrayColor);
        fourthLabel.setTextColor(textGrayColor);
        secondValue.setTextColor(textDarkColor);
        thirdValue.setTextColor(textDarkColor);
        fourthValue.setTextColor(textDarkColor);

        ImageView rightArrow = (ImageView) findViewById(R.id.choice_more_account_right_arrow);
        int rightArrowId = ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_index_arrow);
        rightArrow.setImageResource(rightArrowId);

        // Only RZRQFunctionItem children are themed, so the spacer TextViews placed between rows
        // are skipped.
        int childCount = functionContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = functionContainer.getChildAt(i);
            if (child instanceof RZRQFunctionItem) {
                ((RZRQFunctionItem) child).initTheme();
            }
        }
        modifyCapitalPwdItem.initTheme();
        modifyTradePwdItem.initTheme();
        int loginIcon = ThemeManager.getDrawableRes(getContext(), R.drawable.label_user);
        loggedOutIcon.setImageResource(loginIcon);
        int loginBg = ThemeManager.getDrawableRes(getContext(), R.drawable.btn_rzrq_login_bg);
        loginEntry.setBackgroundResource(loginBg);
        loggedOutText.setTextColor(textDarkColor);
        int logoutBg = ThemeManager.getDrawableRes(getContext(), R.drawable.btn_rzrq_logout_bg);
        logoutButton.setBackgroundResource(logoutBg);
    }

    /**
     * Builds one inflated row per parsed entry, optionally preceded by a spacer, and adds nothing
     * unless all four lists agree in size and are non-empty. With spacer flags [1,0], the
     * container gets row 0, then a spacer, then row 1.
     */
    private void addFunctionItemViews() {
        if (functionFrameIds.size() == functionNames.size() && functionFrameIds.size() == functionClickParams.size() && functionFrameIds.size() > 0 && functionSpacerFlags.size() == functionFrameIds.size()) {
            int count = functionFrameIds.size();
            for (int i = 0; i < count; i++) {
                int spaceFlag = ((Integer) functionSpacerFlags.get(i)).intValue();
                if (spaceFlag == 0) {
                    Resources res = getContext().getResources();
                    float height = res.getDimension(R.dimen.weituo_function_divider);
                    // The spacer height comes from the weituo_function_divider dimension,
                    // truncated to whole pixels.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) height);
                    TextView spacer = new TextView(getContext());
                    functionContainer.addView(spacer, params);
                }
                RZRQFunctionItem item = (RZRQFunctionItem) LayoutInflater.from(getContext()).inflate(R.layout.view_index_function_item, functionContainer, false);
                item.setNameValue((String) functionNames.get(i));
                item.setOnClickListener(this);
                // The Integer tag is the row's index into the parallel lists, and onClick reads it
                // back.
                item.setTag(Integer.valueOf(i));
                functionContainer.addView(item);
            }
        }
    }

    /**
     * Runs a FrameRequest for frameId with paramId. When the runtime data manager holds an
     * ActionContext, it is attached as an ActionItem; otherwise the request goes out bare.
     */
    private void gotoPage(int frameId, int paramId) {
        Logger.info("AM_WEITUO", "RZRQIndexPage gotoPage frameId=" + frameId);
        FrameRequest request = new FrameRequest(1, frameId, paramId);
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null && dataManager.getActionContext() != null) {
            ActionContext context = dataManager.getActionContext();
            ActionItem item = new ActionItem(1, context);
            request.setParam(item);
        }
        MiddlewareProxy.executorAction(request);
    }

    @Override
    public void receive(ResponseData data) {
        // Both known response kinds are handed to runnables through View.post, so their work runs
        // on the UI thread. Any other ResponseData type is ignored.
        if (data instanceof QueryResponse) {
            post(new IndexPageQueryRunnable(this, data));
        } else if (data instanceof DialogMessage) {
            DialogMessage msg = (DialogMessage) data;
            String title = msg.getTitle();
            String text = msg.getContent();
            int id = msg.getId();
            post(new IndexPageMessageRunnable(this, id, text, title));
        }
    }

    /**
     * Keeps at most one tips dialog: an open one is dismissed before a new single-button dialog
     * replaces the field. The OK button's listener receives the page, and getTipsDialog exposes
     * the current dialog to helper classes.
     */
    public void showTipsDialog(String title, String message) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogFactory.createSingleButtonDialog(getContext(), title, message, getResources().getString(R.string.button_ok));
        // The factory may return null, in which case nothing is shown and tipsDialog stays null.
        if (tipsDialog != null) {
            View okButton = tipsDialog.findViewById(R.id.dialog_ok_button);
            okButton.setOnClickListener(new IndexPageCloseListener(this));
            tipsDialog.show();
        }
    }

    /**
     * Maps a status code to the first value's text color. "2" gives red; "7", "10" or "11" give
     * emphasized gray; "3" gives yellow; anything else, including null or "-1", keeps the default
     * dark color. The separate "3" test cannot clash with the others because a code equals only
     * one string.
     */
    private int getStatusColor(String code) {
        int color = ThemeManager.getColor(getContext(), R.color.new_black);
        if (code != null) {
            if ("2".equals(code)) {
                color = ThemeManager.getColor(getContext(), R.color.red);
            } else if ("7".equals(code) || "10".equals(code) || "11".equals(code)) {
                color = ThemeManager.getColor(getContext(), R.color.new_gray_emphasize);
            }
            if ("3".equals(code)) {
                color = ThemeManager.getColor(getContext(), R.color.yellow);
            }
        }
        return color;
    }

    /**
     * Copies the fields set through the static accessors into the views. The password items are
     * only ever made visible here, never hidden again, and either flag being "1" also reveals the
     * shared divider. For example, modifyTradePwdFlag " 1 " trims to "1" and shows the
     * trade-password item.
     */
    private void updateTexts() {
        accountInfoText.setText(accountNo + " " + (accountTypeName != null ? accountTypeName : ""));
        firstValue.setText(availableFunds);
        secondValue.setText(maxBuyAmount);
        thirdValue.setText(maxSellAmount);
        fourthValue.setText(marginDebt);
        int statusColor = getStatusColor(statusCode);
        firstValue.setTextColor(statusColor);
        if (modifyTradePwdFlag != null && "1".equals(modifyTradePwdFlag.trim())) {
            modifyTradePwdItem.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        if (modifyCapitalPwdFlag != null && "1".equals(modifyCapitalPwdFlag.trim())) {
            modifyCapitalPwdItem.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    public void request() {
        // Sends request 2100 for id 2832 with an empty string argument, tagged with a freshly
        // allocated instance id.
        MiddlewareProxy.request(2832, 2100, getInstance(), "");
    }

    /**
     * Allocates an instance id registered to this page. If the id queue is full, the exception is
     * printed and 0 is returned.
     */
    public int getInstance() {
        int id = 0;
        try {
            id = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String value) {
        return 0;
    }

    /**
     * Leaving the page clears the shared ActionContext, so a later gotoPage or checkPendingJump
     * does not pick it up, and it also resets the login manager.
     */
    public void onBackground() {
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setActionContext((ActionContext) null);
        }
        WeituoLoginManager.getInstance().reset();
    }

    /**
     * Order matters: pending jumps are handled first, then the broker header and the theme.
     * updateLoginState runs last and only when the feature flag is on, so with the flag off
     * neither the login entry nor the multi-account entry gets a click listener.
     */
    public void onForeground() {
        checkPendingJump();
        loadAccountInfo();
        applyTheme();
        if (WeituoYybManager.getInstance().isRzrqEnabled()) {
            updateLoginState();
        }
    }

    public void onRemove() {
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(ActionItem item) {
    }

    /**
     * The identity checks for the two password items must come before the instanceof branch. Those
     * items are also RZRQFunctionItem but carry String tags, and casting those tags to Integer
     * would throw ClassCastException.
     */
    public void onClick(View v) {
        String message;
        if (v == modifyCapitalPwdItem) {
            gotoPage(2877, -1);
        } else if (v == modifyTradePwdItem) {
            gotoPage(2876, -1);
        } else if (v == helpIcon) {
            // The help text is the weituo_help_rzrq_marginDebt string formatted with the broker's
            // qsId, or an empty string without a group, and it is opened in a common browser page
            // through action 2833.
            BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
            String id = group != null ? group.qsId : "";
            Resources resources = getResources();
            message = String.format(resources.getString(R.string.weituo_help_rzrq_marginDebt), id);
            ActionRequest2 request = new ActionRequest2(1, 2833);
            String title = getResources().getString(R.string.weituo_rzrq);
            ActionItem item = new ActionItem(19, CommonBrowserLayout.createCommonBrowserEnity(title, message));
            request.setParam(item);
            MiddlewareProxy.executorAction(request);
        } else if (v instanceof RZRQFunctionItem) {
            int index = ((Integer) v.getTag()).intValue();
            // The two bounds checks keep reporting and navigation independent: an index beyond
            // functionKeys still navigates, and an index beyond the lists does nothing.
            if (index < functionKeys.length) {
                BehaviorReporter.reportText(functionKeys[index]);
            }
            if (index < functionFrameIds.size()) {
                int frameId = ((Integer) functionFrameIds.get(index)).intValue();
                int param = ((Integer) functionClickParams.get(index)).intValue();
                gotoPage(frameId, param);
            }
        } else if (v == moreAccountEntry) {
            BehaviorReporter.reportText("duozhanghaodialog");
            WeituoYybManager.getInstance().relogin(runtimeListener);
        } else if (v == loginEntry) {
            int moduleId = 2639;
            ActionRequest2 request = new ActionRequest2(0, moduleId);
            int param = 45;
            ActionItem item = new ActionItem(param, Integer.valueOf(-1));
            request.setParam(item);
            MiddlewareProxy.executorAction(request);
        } else if (v == logoutButton) {
            // The confirmation dialog is shown before the report is sent, and the logout itself is
            // left to the dialog's listener.
            showLogoutConfirm();
            BehaviorReporter.reportText("tuichuweituo");
        }
    }

    /**
     * Switches the header between its logged-in and logged-out forms and moves the click listener
     * with it, so only the visible entry responds. The logged-in branch also schedules the
     * one-time multi-account tip. The logout button is made visible in both states.
     */
    private void updateLoginState() {
        if (WeituoYybManager.isLoggedIn()) {
            showMoreAccountTip();
            loginEntry.setOnClickListener(null);
            moreAccountEntry.setOnClickListener(this);
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
        } else {
            moreAccountEntry.setOnClickListener(null);
            loginEntry.setOnClickListener(this);
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setOnClickListener(this);
        }
        logoutButton.setVisibility(View.VISIBLE);
    }

    public void sendQueryRequest() {
        int InstType = 2635;
        // Runs action 2635 without the transition animation.
        ActionRequest2 request = new ActionRequest2(0, InstType);
        request.setUseAnimation(false);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Builds a two-button logout confirmation. The cancel listener receives only the dialog, while
     * the logout listener receives the page as well.
     */
    private void showLogoutConfirm() {
        Resources res = getResources();
        String title = res.getString(R.string.tips_show);
        String message = res.getString(R.string.rzrq_logout_confirm);
        String ok = res.getString(R.string.button_cancel);
        String cancel = res.getString(R.string.button_text);
        Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, message, ok, cancel);
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel_button);
        cancelButton.setOnClickListener(new IndexPageCancelListener(this, dialog));
        Button confirmButton = (Button) dialog.findViewById(R.id.dialog_ok_button);
        confirmButton.setOnClickListener(new IndexPageLogoutListener(this, dialog));
        if (dialog != null) {
            dialog.show();
        }
    }

    private void checkPendingJump() {
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        // A leftover ActionContext takes priority: jump type 2 runs action 2858, and any other
        // type does nothing. The static capital-page flag is checked only when there is no
        // context, and it is cleared before the page opens so the jump happens once.
        if (dataManager != null && dataManager.getActionContext() != null) {
            int pageIndex = dataManager.getJumpType();
            if (pageIndex == 2) {
            	MiddlewareProxy.executorAction(new ActionRequest2(1, 2858));
            }
        } else if (AbstractWeituoLogin.jumpToMyTradeCaptialPage) {
            AbstractWeituoLogin.jumpToMyTradeCaptialPage = false;
            TradeAccountHelper.openCapitalAccountPage();
        }
    }

    private void showMoreAccountTip() {
        // The stored count lives under _sp_moreaccount_tip/moreaccount_tip. With a stored count of
        // 0, this schedules SHOW_POP_UP_NOTICE after tipDelayMs and stores 1, so later calls
        // schedule nothing. The count is written when the message is scheduled, not when the popup
        // appears.
        int showCount = PreferenceUtil.getInt(getContext(), "_sp_moreaccount_tip", "moreaccount_tip", 0);
        if (showCount < 1 && !tipShown) {
            android.os.Handler h = handler;
            int msgId = SHOW_POP_UP_NOTICE;
            int delay = tipDelayMs;
            h.sendEmptyMessageDelayed(msgId, delay);
            showCount++;
            PreferenceUtil.putInt(getContext(), "_sp_moreaccount_tip", "moreaccount_tip", showCount);
        }
    }

    /**
     * Creates a fresh popup anchored below moreAccountEntry unless one is already showing. Any
     * exception during inflation or display is swallowed and leaves no popup shown. Tapping the
     * popup content goes to IndexPageRefreshListener.
     */
    private void showMoreAccountPopup() {
        if (moreAccountPopup == null || !moreAccountPopup.isShowing()) {
            try {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
                RelativeLayout content = (RelativeLayout) inflater.inflate(R.layout.view_choice_more_account, null);
                ImageView icon = (ImageView) content.findViewById(R.id.point_image);
                int iconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_highlight);
                icon.setBackgroundResource(iconRes);
                // MATCH_PARENT in both directions, so the popup covers the area below
                // the entry.
                moreAccountPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                moreAccountPopup.showAsDropDown(moreAccountEntry, 0, 0);
                moreAccountPopup.setOutsideTouchable(false);
                moreAccountPopup.update();
                moreAccountPopup.getContentView().setOnClickListener(new IndexPageRefreshListener(this));
            } catch (Exception e) {}
        }
    }

    /**
     * Setting the field to null after dismiss lets showMoreAccountPopup build a new popup next
     * time. A popup that exists but is not showing is left untouched.
     */
    private void dismissMoreAccountPopup() {
        try {
            if (moreAccountPopup != null && moreAccountPopup.isShowing()) {
                moreAccountPopup.dismiss();
                moreAccountPopup = null;
            }
        } catch (Exception e) {}
    }

    /**
     * Shows a three-button dialog about saving the chosen account. The middle and OK buttons get
     * listeners that carry the account, while the cancel button's listener gets only the dialog.
     * Each button is wired only if the layout contains it, and neither outside taps nor back can
     * close the dialog.
     */
    private void showConfirmDialog(AccountInfo2 account, String message) {
        String title = getResources().getString(R.string.weituo_zhanghao);
        String negativeText = getResources().getString(R.string.right_btn);
        String saveText = getResources().getString(R.string.rzrq_confirm_save);
        String qsSaveText = getResources().getString(R.string.rzrq_confirm_qs_save);
        Dialog dialog = DialogFactory.createThreeButtonDialog(getContext(), title, message, qsSaveText, saveText, negativeText);
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new RzrqIndexCancelListener(this, dialog));
        }
        Button qsButton = (Button) dialog.findViewById(R.id.dialog_middle_button);
        if (qsButton != null) {
            qsButton.setOnClickListener(new RzrqIndexConfirmListener(this, dialog, account));
        }
        Button saveButton = (Button) dialog.findViewById(R.id.dialog_ok_button);
        if (saveButton != null) {
            saveButton.setOnClickListener(new IndexPageConfirmListener(this, dialog, account));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Acts only when the account's group is found and complete. It makes that group current,
     * selects the account by number, type and nature, then runs action 2638 with the group and no
     * animation; otherwise nothing happens.
     */
    private void confirmAccount(AccountInfo2 account) {
        BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
        if (group != null && group.isComplete()) {
            WeituoYybManager.getInstance().setCurrentYyb(group);
            group.selectAccount(account.getAccountNo(), account.getAccountType(), account.getAccountNature());
            int type = 2638;
            ActionRequest2 request = new ActionRequest2(0, type);
            int param = 0;
            ActionItem item = new ActionItem(param, group);
            request.setParam(item);
            request.setUseAnimation(false);
            MiddlewareProxy.executorAction(request);
        }
    }

    /**
     * Returns the mode-switch tab title when the feature flag is on, or null when it is off.
     */
    public TitleStruct getTitleStruct() {
        if (WeituoYybManager.getInstance().isRzrqEnabled()) {
            return TradeModeSwitcher.getInstance().createTabView(0, 0);
        }
        return null;
    }

    public boolean getBottomVisiable() {
        return true;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerRemove() {
    }
}
