/*
 * Shows one trade account's capital on a page, either a real account or the virtual account chosen
 * by the `"-1"` payload. parseRuntimeParam picks the account and builds the floating bar. For a
 * real account it creates a WeiTuoStockListData that calls back into updateCaptialView,
 * updateStockListView and requestHangqing; for the virtual account it hands the page's views to
 * the TradeManager2 singleton. onForeground runs parseRuntimeParam(null) while floatLayout is
 * still null, then themes the page and refreshes data; onBackground and onRemove undo its
 * registrations. Account switching and login run through WeituoLoginManager with tradeCallback,
 * the progress dialog and handler messages. The static accessors let separate listener and
 * callback classes reach private state.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.android.view.chicang.MytradeCaptialFrameLayout;
import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.android.weituo.component.HXProgressDialogWithCloseBtn;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import unnamed.AccountCheckRequest;
import unnamed.NetworkUtils;
import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.OnBackActionListener;
import unnamed.AbstractCapitalManager;
import unnamed.CapitalViewCallback;
import unnamed.StockRecord;
import unnamed.BindingMessageBuilder;
import unnamed.WeiTuoStockListData;
import unnamed.DialogFactory;
import unnamed.SafeDialog;
import unnamed.PendingRequest;
import unnamed.DisplayModeManager;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;
import unnamed.BindingAccountManager;
import unnamed.ForegroundRegistry;
import unnamed.ForegroundListener;
import unnamed.AccountInfo2;
import unnamed.WeituoLoginManager;
import unnamed.LoginCallback;
import unnamed.BrokerAccountGroup;
import unnamed.WeituoYybManager;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.DialogMessage;
import unnamed.BehaviorReporter;
import unnamed.Logger;
import unnamed.TradeAccountHelper;
import unnamed.TradeManager2;
import unnamed.MainHandler;
import unnamed.RefreshRunnable;
import unnamed.TradeCallbackImpl;
import unnamed.FloatClickListener;
import unnamed.FloatLayoutClickListener;
import unnamed.PopupTouchListener;
import unnamed.PopupItemListener1;
import unnamed.PopupItemListener2;
import unnamed.PopupItemListener3;
import unnamed.TitleClickListener;
import unnamed.DialogButtonListener1;
import unnamed.DialogButtonListener2;
import unnamed.DialogButtonListener3;
import unnamed.PkClickListener;
import unnamed.DialogButtonListener4;
import unnamed.DialogButtonListener5;
import unnamed.DialogButtonListener6;
import unnamed.ProgressDismissListener;
import unnamed.ProgressWaitingListener;
import unnamed.BindCallback;
import unnamed.StockRequestTask;

/**
 * Capital page for one real trade account or for the virtual account. It holds the P/L header,
 * capital details, the holdings list and a floating account bar. parseRuntimeParam sets up the views
 * and data manager that onForeground uses; a page opened without a parameter runs it with none.
 */
public class MyTradeCaptialPage extends MytradeCaptialFrameLayout implements PageLifecycle, ComponentContainer,
        OnBackActionListener, CapitalViewCallback, ForegroundListener {

    public static final String TAG = "MyTradeCaptialPage";

    /**
     * The account on show. parseRuntimeParam sets it from an AccountInfo2 payload or the current
     * account, and onForeground fills it if still null. It is passed to the capital view, list
     * view, login and binding calls; refreshData and onManageAccountsClick only log when it is
     * null and carry on.
     */
    private AccountInfo2 account;

    //////////////////////// 附加数据 ////////////////////////
    public static final int[] STOCKLIST_IDS = new int[] { 2103, 2147, 3616, 34818, 2124, 34318, 2122, 2117, 2125, 2102,
            2121, 10001, 10002 };

    /**
     * Formats today's ratio with two decimals, so 5.0 becomes "5.00" and 4.567 becomes "4.57".
     */
    private DecimalFormat percentFormat = new DecimalFormat("0.00");

    /**
     * True from onForeground until onBackground; requestHangqing sends quote requests only while
     * it is true.
     */
    private boolean isForeground = false;
    /**
     * Chosen in parseRuntimeParam. It selects the TradeManager2 path or the tradeDataManager path,
     * the floating bar and popup layouts, the PK button target, and whether the capital summary
     * may be uploaded.
     */
    private boolean isVirtualAccount = false;
    /**
     * Reset to 0 on each onForeground, and passed with the current time to isRefreshDue;
     * refreshData moves it forward only when a forced refresh goes ahead.
     */
    private long lastUpdateTime = 0;
    /**
     * Set after a quote request on a real account and cleared once sendZCInfoToServer sends, or on
     * background, so at most one upload follows each quote request.
     */
    private boolean pendingZcUpload = false;

    /**
     * Last touch position seen by dispatchTouchEvent; each move event replaces it, so distances
     * add up step by step.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * Sums of per-step absolute moves since the last ACTION_DOWN, compared to decide whether the
     * gesture is mostly vertical.
     */
    private float totalDx, totalDy;

    private Context context;
    /**
     * Last non-null table given to updateCaptialView; buildPkResult reads the total profit from
     * it.
     */
    private Hashtable captialData;
    /**
     * Created in both constructors and only cleared and refilled afterwards, so buildPkResult and
     * computeExtremeStock read the latest holdings list.
     */
    private ArrayList stockList;
    /**
     * Rebuilt by each buildPkResult; computeExtremeStock and fillDefaultPkResult write into it, so
     * they must run after it is created.
     */
    private HashMap pkResult;

    /**
     * Null until addFloatView runs inside parseRuntimeParam; onForeground treats null as "not yet
     * set up", and applyTheme needs it set.
     */
    private FrameLayout floatLayout;
    /**
     * A new window is made by each showPopupWindow that finds none showing;
     * onComponentContainerBackground closes it.
     */
    private PopupWindow popupWindow;

    /**
     * Login progress dialog; showLoginProgress replaces it, and outside classes reach it through
     * getProgressDialog and setProgressDialog.
     */
    private Dialog progressDialog;
    /**
     * Kept so onBackground can close a showing dialog and drop the reference.
     */
    private Dialog alertDialog;

    ///////////////////////// UI 组件 ///////////////////////////
    private MyTradeCaptial captialView;
    private MyTradeCapitalYK ykView;
    /**
     * Only created, freshly each time, by parseRuntimeParam for a real account; the virtual
     * account uses TradeManager2 instead.
     */
    private WeiTuoStockListData tradeDataManager;
    /**
     * Built on the first requestHangqing and reused; onRemove releases its instance id.
     */
    private StockRequestTask stockRequest;

    /**
     * Set when a login is started from this page and cleared on background; outside classes read
     * and write it through the static accessors.
     */
    private boolean isLoginPending = false;

    /**
     * Bound to the main looper; postAccountMessage sends it what=1 messages carrying the account
     * text.
     */
    private Handler handler = new MainHandler(this, Looper.getMainLooper());

    /**
     * stockList must be created here, before any callback, because updateStockListView clears and
     * refills it without a null check.
     */
    public MyTradeCaptialPage(Context context) {
        super(context);
        stockList = new ArrayList();
        this.context = context;
    }

    public MyTradeCaptialPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        stockList = new ArrayList();
        this.context = context;
    }

    /**
     * Passed as the callback to every WeituoLoginManager login started from this page.
     */
    public LoginCallback tradeCallback = new TradeCallbackImpl(this);

    /**
     * This and the following static methods read, write or forward one private member. They let
     * listener, runnable and callback classes built with this page reach its state.
     */
    public static Dialog getProgressDialog(MyTradeCaptialPage page) {
        return page.progressDialog;
    }

    /**
     * Returns the dialog it stored, so a caller can assign and use it in one expression.
     */
    public static Dialog setProgressDialog(MyTradeCaptialPage page, Dialog dialog) {
        page.progressDialog = dialog;
        return dialog;
    }

    public static void showPopupWindow(MyTradeCaptialPage page, View view) {
        page.showPopupWindow(view);
    }

    public static void handleAccountClick(MyTradeCaptialPage page, AccountInfo2 cAccount) {
        page.handleAccountClick(cAccount);
    }

    public static void handleLoginResult(MyTradeCaptialPage page, DialogMessage message, StockRecord record) {
        page.handleLoginResult(message, record);
    }

    public static void showLoginProgress(MyTradeCaptialPage page, String info) {
        page.showLoginProgress(info);
    }

    /**
     * Returns the value it stored, in the same style as setProgressDialog.
     */
    public static boolean setLoginPending(MyTradeCaptialPage page, boolean pending) {
        page.isLoginPending = pending;
        return pending;
    }

    public static Handler getHandler(MyTradeCaptialPage page) {
        return page.handler;
    }

    public static void refreshData(MyTradeCaptialPage page, boolean needClearAll) {
        page.refreshData(needClearAll);
    }

    public static void onManageAccountsClick(MyTradeCaptialPage page) {
        page.onManageAccountsClick();
    }

    public static AccountInfo2 getAccount(MyTradeCaptialPage page) {
        return page.account;
    }

    public static Dialog getAlertDialog(MyTradeCaptialPage page) {
        return page.alertDialog;
    }

    public static AbstractScrollView getScrollView(MyTradeCaptialPage page) {
        return page.scrollView;
    }

    public static void onPkButtonClick(MyTradeCaptialPage page) {
        page.onPkButtonClick();
    }

    public static void onAssetAnalysisClick(MyTradeCaptialPage page) {
        page.onAssetAnalysisClick();
    }

    public static PopupWindow getPopupWindow(MyTradeCaptialPage page) {
        return page.popupWindow;
    }

    public static MyTradeCaptial getCaptialView(MyTradeCaptialPage page) {
        return page.captialView;
    }

    public static boolean isLoginPending(MyTradeCaptialPage page) {
        return page.isLoginPending;
    }

    public static boolean isVirtualAccount(MyTradeCaptialPage page) {
        return page.isVirtualAccount;
    }

    public static WeiTuoStockListData getTradeDataManager(MyTradeCaptialPage page) {
        return page.tradeDataManager;
    }

    /**
     * 登录返回结果处理，3054 时跳转到绑定页面，否则弹出提示框
     */
    private void handleLoginResult(DialogMessage message, StockRecord record) {
        // The message content is used either way: as the PendingRequest message passed to
        // executeOrderAction with id 2940, or as the body of the three-button dialog.
        int code = message.getCode();
        String content = message.getContent();
        if (code == 3054) {
            PendingRequest request = new PendingRequest();
            request.status = 2;
            request.message = content;
            request.retryFlag = true;
            BindingAccountManager.getInstance().executeOrderAction(account, true, 2940, request, false);
        }
        else {
            showLoginFailDialog(content);
        }
    }

    /**
     * The string held in leftText goes in the second argument and the message in the third. Each
     * of the three buttons gets its own listener that holds the dialog, so it can close it.
     */
    private void showLoginFailDialog(String message) {
        String leftText = getResources().getString(R.string.weituo_first_page_dialog);
        String rightText = getResources().getString(R.string.right_btn);
        String middleText = getResources().getString(R.string.middle_btn);
        String title = getResources().getString(R.string.left_btn);
        Dialog dialog = DialogFactory.createThreeButtonDialog(getContext(), leftText, message, title, middleText,
                rightText);
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DialogButtonListener1(this, dialog));
        dialog.findViewById(R.id.dialog_middle_button).setOnClickListener(new DialogButtonListener2(this, dialog));
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogButtonListener3(this, dialog));
        dialog.show();
    }

    /**
     * A null account is only logged. Offline, a toast is shown for 2000 ms. Otherwise the current
     * account opens the manage page, and any other account is first selected through
     * TradeAccountHelper.
     */
    private void onManageAccountsClick() {
        if (account == null) {
            Logger.debug(TAG, " mAccount is null ");
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastMaker.makeText(getContext(), getResources().getString(R.string.dialog_network_disconnect_recover_txt),
                    2000, 3).show();
        }
        else if (TradeAccountHelper.isCurrentAccount(account)) {
            gotoAccountManagePage();
        }
        else {
            TradeAccountHelper.selectAccount(account, true, true);
        }
    }

    /**
     * The static flag is set before the jump, and onForeground clears it again. The runtime
     * refresh flag makes the next onForeground read needRefresh as true and call refreshData(true)
     * once. The request is not added to the back stack.
     */
    private void gotoAccountManagePage() {
        ActionRequest2 request = new ActionRequest2(0, 2635);
        AbstractWeituoLogin.jumpToMyTradeCaptialPage = true;
        request.setAddToStack(false);
        RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        if (rdm != null) {
            rdm.setNeedRefreshCaptial(true);
        }
        MiddlewareProxy.executorAction(request);
    }

    /**
     * initViews needs the inflated children, so it runs only after super.onFinishInflate.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Runs on every onForeground. Clearing both views' UI data drops numbers from an earlier
     * showing before new data arrives. applyTheme dereferences floatLayout, so parseRuntimeParam
     * must have run first.
     */
    @Override
    public void initTheme() {
        super.initTheme();
        setBackgroundColor(ThemeManager.getColor(context, R.color.background_color));
        applyTheme();
        ykView.clearUIData();
        captialView.clearUIData();
        ykView.initTheme();
    }

    /**
     * Used by addFloatView and initTheme; floatLayout must already be inflated, or the first call
     * throws.
     */
    private void applyTheme() {
        floatLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.mytrade_floatingMenusButton_bg));
        TextView manageAcount;
        manageAcount = (TextView) floatLayout.findViewById(R.id.manage_trade_brokers);
        manageAcount.setTextColor(ThemeManager.getColor(getContext(), R.color.mytrade_floatingMenusButton_tv));
        manageAcount.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.comm_button_bg));

        // 图形分析按钮
        TextView diagramAnalysis = (TextView) floatLayout.findViewById(R.id.diagram_analysis);
        diagramAnalysis.setTextColor(ThemeManager.getColor(getContext(), R.color.mytrade_floatingMenusButton_tv));
        diagramAnalysis.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.comm_button_bg));

        floatLayout.findViewById(R.id.multiple_accounts).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.mytrade_floatingMenusdivider_line));
        floatLayout.findViewById(R.id.analysis_parent).setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.dropdown_menu_bg));
    }

    /**
     * The two views looked up here are used without null checks in initTheme and
     * parseRuntimeParam. Taking focus lets onKeyDown receive the back key. DisplayModeManager is
     * loaded only if it has not been loaded yet.
     */
    private void initViews() {
        ykView = (MyTradeCapitalYK) findViewById(R.id.my_capital_yk);
        captialView = (MyTradeCaptial) findViewById(R.id.my_captial_detail);
        ykView.setOnClickListener(new PkClickListener(this));
        WeituoYybManager.getInstance().getConfig().loadConfig();
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();

        DisplayModeManager mgr = DisplayModeManager.getInstance();
        if (!mgr.isLoaded()) {
            mgr.load();
        }
    }

    /**
     * The bar is hidden while a gesture is mostly vertical and shown again on lift or cancel.
     * Example: down at (100,100) then a move to (103,120) gives totalDx 3 and totalDy 20, so the
     * bar goes invisible. Every event still reaches super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                totalDx = 0;
                totalDy = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (floatLayout != null) {
                    floatLayout.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                totalDx += Math.abs(moveX - downX);
                totalDy += Math.abs(moveY - downY);
                downX = moveX;
                downY = moveY;
                if (totalDx < totalDy) {
                    if (floatLayout != null) {
                        floatLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The ok button is labelled with hangqing_xiadan and the cancel button with cancel. The dialog
     * is kept in alertDialog so onBackground can close it.
     */
    private void showMessageDialog(String title, String message) {
        String src = getResources().getString(R.string.cancel);
        String viewTransaction = getResources().getString(R.string.hangqing_xiadan);
        alertDialog = DialogFactory.createTwoButtonDialog(context, title, message, viewTransaction, src);

        Button okBtn = (Button) alertDialog.findViewById(R.id.dialog_ok_button);
        Button cancelBtn = (Button) alertDialog.findViewById(R.id.dialog_cancel_button);

        cancelBtn.setOnClickListener(new DialogButtonListener4(this));
        okBtn.setOnClickListener(new DialogButtonListener5(this));

        alertDialog.setOnDismissListener(new DialogButtonListener6(this));
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Defaults go in first, so every early return hands back a complete map. Without cached
     * capital or holdings it returns only those defaults. The total profit string must parse with
     * Double.valueOf, which throws NumberFormatException otherwise. A positive total picks the
     * highest-ratio stock and a negative one the lowest. A zero total with a non-zero numeric
     * today ratio and at least one stock also picks the highest. Example: total "-120.5" calls
     * computeExtremeStock(0).
     */
    private HashMap buildPkResult() {
        pkResult = new HashMap();
        String tempYK = "";
        String jryk = "0.00";

        // 赋初值
        fillDefaultPkResult();

        // 行情请求未完成，尚未缓存到数据，点击后无响应
        if (captialData == null || stockList == null || captialData.size() == 0 || stockList.size() == 0) {
            return pkResult;
        }

        // 总盈亏为正获取盈亏比最大的股票，总盈亏为负获取盈亏比最小的股票
        tempYK = (String) captialData.get(AbstractCapitalManager.CAPITAL_KEYS[1]);
        if (TextUtils.isEmpty(tempYK)) {
            // 总盈亏不存在时，展示0.00
            tempYK = "0.00";
        }
        // tradeDataManager.todayYkb is "--" when updateCaptialView could not compute a ratio; the
        // PK page gets "0.00" instead.
        if (TextUtils.equals("--", tradeDataManager.todayYkb)) {
            jryk = "0.00";
        }
        else {
            jryk = tradeDataManager.todayYkb;
        }

        int size = 0;
        if (stockList != null) {
            size = stockList.size();
        }
        if (Double.valueOf(tempYK) > 0) {
            computeExtremeStock(1);
        }
        else if (Double.valueOf(tempYK) < 0) {
            computeExtremeStock(0);
        }
        else if (Double.valueOf(tempYK) == 0 && HexinUtils.isNumerical(jryk) && Double.valueOf(jryk) != 0
                && size != 0) {
            computeExtremeStock(1);
        }
        else if (Double.valueOf(tempYK) == 0 && HexinUtils.isNumerical(jryk) && Double.valueOf(jryk) == 0
                && size == 0) {
            return pkResult;
        }

        // These puts run after computeExtremeStock, so they overwrite any defaults it wrote if a
        // row was not numeric.
        pkResult.put("pkzyk", tempYK);
        pkResult.put("pkjrykb", jryk);

        return pkResult;
    }

    /**
     * Keeps a running best ratio that starts at "0" and strips "%" before comparing. With isMax 1
     * and ratios "12.5%", "-3%", "30%", the best goes 0 to 12.5 to 30, giving the third stock and
     * "30". With isMax 0 the same list gives "-3". Because the search starts at 0, a stock is
     * chosen only if it beats 0; otherwise the name stays "null" and the ratio "0". Strict
     * comparisons keep the earlier stock on ties. One non-numeric ratio resets the map to defaults
     * and stops.
     */
    private void computeExtremeStock(int isMax) {
        String extremeYKB = "0";
        String extremeStockName = "null";
        String tempYKB = "0";
        int size = 0;
        if (stockList != null) {
            size = stockList.size();
        }

        if (isMax == 1) {
            for (int i = 0; i < size; i++) {
                tempYKB = tempYKB.replace("%", "");
                String tempYKB2 = ((StockListModel) stockList.get(i)).yingkuibi.replace("%", "");
                if (!HexinUtils.isNumerical(tempYKB) || !HexinUtils.isNumerical(tempYKB2)) {
                    fillDefaultPkResult();
                    return;
                }
                if (Double.valueOf(tempYKB2) > Double.valueOf(tempYKB)) {
                    extremeStockName = ((StockListModel) stockList.get(i)).stockname;
                    tempYKB = ((StockListModel) stockList.get(i)).yingkuibi;
                }
            }
            extremeYKB = tempYKB.replace("%", "");
        }
        else if (isMax == 0) {
            for (int i = 0; i < size; i++) {
                tempYKB = tempYKB.replace("%", "");
                String tempYKB2 = ((StockListModel) stockList.get(i)).yingkuibi.replace("%", "");
                if (!HexinUtils.isNumerical(tempYKB) || !HexinUtils.isNumerical(tempYKB2)) {
                    fillDefaultPkResult();
                    return;
                }
                if (Double.valueOf(tempYKB2) < Double.valueOf(tempYKB)) {
                    extremeStockName = ((StockListModel) stockList.get(i)).stockname;
                    tempYKB = ((StockListModel) stockList.get(i)).yingkuibi;
                }
            }
            extremeYKB = tempYKB.replace("%", "");
        }

        extremeStockName = TextUtils.isEmpty(extremeStockName) ? "null" : extremeStockName;
        extremeYKB = TextUtils.isEmpty(extremeYKB) ? "0" : extremeYKB;

        pkResult.put("pkStockName", extremeStockName);
        pkResult.put("pkstockYkb", extremeYKB);
    }

    /**
     * pkResult must already exist; buildPkResult creates it before calling this.
     */
    private void fillDefaultPkResult() {
        pkResult.put("pkzyk", "0.00");
        pkResult.put("pkjrykb", "0.00");
        pkResult.put("pkStockName", "null");
        pkResult.put("pkstockYkb", "0");
    }

    /**
     * 添加浮动的布局
     */
    private void addFloatView() {
        floatLayout = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.mytrake_floatview_edittext, null);

        TextView manageAcount = (TextView) floatLayout.findViewById(R.id.manage_trade_brokers);
        TextView diagramAnalysis = (TextView) floatLayout.findViewById(R.id.diagram_analysis);
        View divider = floatLayout.findViewById(R.id.multiple_accounts);
        View analysisParent = floatLayout.findViewById(R.id.analysis_parent);
        if (isVirtualAccount) {
            manageAcount.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            divider.setVisibility(View.GONE);
            diagramAnalysis.setVisibility(View.GONE);
            analysisParent.setVisibility(View.VISIBLE);

            floatLayout.setOnClickListener(new FloatClickListener(this));
        }
        else {
            divider.setVisibility(View.VISIBLE);
            manageAcount.setVisibility(View.VISIBLE);
            analysisParent.setVisibility(View.GONE);

            // 多账户按钮
            manageAcount.setOnClickListener(new TitleClickListener(this));
            diagramAnalysis.setOnClickListener(new FloatLayoutClickListener(this));
        }
        applyTheme();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(floatLayout, layoutParams);
    }

    /**
     * There are three outcomes. An account YKAccountFactory rejects gets an information dialog. A
     * valid but not enabled one opens page 2931 with the WtBindInfo as item 56. Otherwise the
     * account is registered with ForegroundRegistry before page 2932 opens with the statistics
     * title.
     */
    private void onAssetAnalysisClick() {
        BehaviorReporter.reportText("zichanfenxi");
        WtBindInfo info = YKAccountFactory.getInstance().getAccount(account);
        if (!YKAccountFactory.getInstance().isValid(info)) {
            // 不能操作的账户
            showConfirmDialog(getResources().getString(R.string.cannot_bind_account_tip),
                    getResources().getString(R.string.asset_analysis_click_dialog_title));
        }
        else if (!YKAccountFactory.getInstance().isEnabled(info)) {
            // 自动跳转到添加或者修改账号
            ActionRequest2 request = new ActionRequest2(1, 2931);
            request.setParam(new ActionItem(56, info)); // 辅助跳转到绑定界面以及接管
            MiddlewareProxy.executorAction(request);
        }
        else {
            // 直接进入图形分析
            ForegroundRegistry.getInstance().setAccount(account);
            ActionRequest2 request = new ActionRequest2(1, 2932);
            request.setParam(new ActionItem(19, getResources().getString(R.string.title_assetsstatistics)));
            MiddlewareProxy.executorAction(request);
        }
    }

    /**
     * Returns silently on an empty title or message, and shows the dialog only if its ok button is
     * found.
     */
    private void showConfirmDialog(String title, String message) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }
        String viewTransaction = getResources().getString(R.string.i_know);
        SafeDialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title, message, viewTransaction);

        View okBtn = dialog.findViewById(R.id.dialog_ok_button);
        if (okBtn != null) {
            okBtn.setOnClickListener(new DialogButtonListener1(this, dialog));
            dialog.show();
        }
    }

    /**
     * PK按钮点击事件响应
     */
    private void onPkButtonClick() {
        if (isVirtualAccount) {
            BehaviorReporter.reportText("shougongji");
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2253));
        }
        else {
            // pk按钮
            BehaviorReporter.reportText("pk");
            if (tradeDataManager != null) {
                String todayYkb = "";
                todayYkb = tradeDataManager.todayYkb;
                if (todayYkb != null && !HexinUtils.isNumerical(todayYkb)) {
                }

                ActionRequest2 request = new ActionRequest2(1, 2261);
                FrameActionBase fab = new FrameActionBase(0, buildPkResult());
                request.setParam(fab);
                MiddlewareProxy.executorAction(request);
            }
        }

    }

    /**
     * 显示Popup框
     */
    private void showPopupWindow(View parent) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // 一个自定义的布局，作为显示的内容
        View contentView = createPopupContent();
        int width = getResources().getDimensionPixelSize(R.dimen.popup_account_width);
        popupWindow = new PopupWindow(contentView, width, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        // 控制点击屏幕其他地方的时候popupwindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        // 设置动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // 设置popupWindow显示的位置
        try {
            popupWindow.showAsDropDown(parent, 0, 0);
            popupWindow.getContentView().setOnTouchListener(new PopupTouchListener(this));
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    /**
     * All three items are themed, but for the virtual account the permanent item and its divider
     * are hidden and get no click listener.
     */
    private View createPopupContent() {
        LayoutInflater mLayoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.mytrade_multi_broker, null);
        View managerBackground = contentView.findViewById(R.id.manage_trade_brokers_bg);
        managerBackground.setOnClickListener(new PopupItemListener1(this));
        View refreshBackground = contentView.findViewById(R.id.refresh_captial_bg);
        refreshBackground.setOnClickListener(new PopupItemListener2(this));
        View permanentBackground = contentView.findViewById(R.id.show_permanent_bg);

        if (isVirtualAccount) {
            permanentBackground.setVisibility(View.GONE);
            View divideLine = contentView.findViewById(R.id.divide_line);
            divideLine.setVisibility(View.GONE);
        }
        else {
            permanentBackground.setOnClickListener(new PopupItemListener3(this));
        }

        ImageView managerImg = (ImageView) managerBackground.findViewById(R.id.manage_trade_brokers_img);
        managerImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_manage_brokers_new));
        ImageView refreshImg = (ImageView) refreshBackground.findViewById(R.id.refresh_captial_img);
        refreshImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_refresh_money_new));
        ImageView permanentImg = (ImageView) permanentBackground.findViewById(R.id.show_permanent_img);
        permanentImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_show_permanent_new));

        int textColor = ThemeManager.getColor(getContext(), R.color.popup_text_color);
        TextView refreshTV = (TextView) refreshBackground.findViewById(R.id.refresh_captial);
        refreshTV.setText(getResources().getString(R.string.btn_txt_refresh_captial));
        refreshTV.setTextColor(textColor);

        TextView manageTV = (TextView) managerBackground.findViewById(R.id.manage_tv);
        manageTV.setText(getResources().getString(R.string.btn_txt_manage_accounts));
        manageTV.setTextColor(textColor);

        TextView permanentTV = (TextView) permanentBackground.findViewById(R.id.show_permanent);
        permanentTV.setText(getResources().getString(R.string.btn_txt_switch_long_account));
        permanentTV.setTextColor(textColor);
        int drivideLine = ThemeManager.getColor(getContext(), R.color.selecter_divider_line);
        contentView.findViewById(R.id.divide_line_1).setBackgroundColor(drivideLine);
        contentView.findViewById(R.id.divide_line).setBackgroundColor(drivideLine);

        contentView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.mytracecapital_popup_layout_bg));
        return contentView;
    }

    /**
     * 销毁弹出框
     */
    private void dismissPopup(final PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(createTitleIcon());
        return titleStruct;
    }

    /**
     * LayoutParams takes width first, so tital_bar_icon_h sets the width and tital_bar_icon_w the
     * height. The icon shares TitleClickListener with the floating manage button.
     */
    private View createTitleIcon() {
        Context context = getContext();
        ImageView titlePopIcon = new ImageView(getContext());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.tital_bar_icon_h),
                        context.getResources().getDimensionPixelSize(R.dimen.tital_bar_icon_w));

        titlePopIcon.setLayoutParams(params);
        titlePopIcon.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.comm_button_bg));
        titlePopIcon.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.btn_mytraecpatialsetting_new));
        titlePopIcon.setOnClickListener(new TitleClickListener(this));

        return titlePopIcon;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    /**
     * Only the popup is closed here; dialogs and data are handled in onBackground.
     */
    @Override
    public void onComponentContainerBackground() {
        dismissPopup(popupWindow);
    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * Null data is ignored. The capital view gets the table even when ykView is missing. With
     * display mode enabled and set to 2, both fields show "--". Values stored under key 1000000
     * and CAPITAL_KEYS[0] must be numeric, or ykView is left as it was. A ratio above 20 shows
     * "--": 3000 profit on 10000 total gives base 7000 and 42.86. Zero profit gets "-" because
     * only values above 0 get "+". todayYkb changes only when the base is positive. The upload is
     * tried only for a ratio within 20 on a real account with an upload pending.
     */
    @Override
    public void updateCaptialView(Hashtable data) {
        if (data != null) {
            captialData = data;

            if (captialView != null) {
                captialView.notifySetData(captialData);
            }

            if (ykView == null) {
                return;
            }

            DisplayModeManager mgr = DisplayModeManager.getInstance();
            if (mgr.isEnabled() && mgr.getMode() == 2) {
                ykView.notifySetJRYKData("--", "--");
                return;
            }
            String todayProfit = (String) data.get(1000000);
            String totalAsset = (String) data.get(AbstractCapitalManager.CAPITAL_KEYS[0]);
            String todayRatio = "";
            if (!HexinUtils.isNumerical(todayProfit) || !HexinUtils.isNumerical(totalAsset)) {
                return;
            }
            // The base is totalAsset minus todayProfit, and the ratio is |100 × todayProfit| / base. Example: totalAsset =
            // 10500 and todayProfit = 500 give base 10000 and ratio 5.0, shown as "+5.00"; todayProfit = -300
            // with totalAsset = 9700 gives the same base and "-3.00".
            double dYKD = Double.parseDouble(totalAsset) - Double.parseDouble(todayProfit);
            double dJRYK;
            if (dYKD > 0) {
                dJRYK = Math.abs(100 * Double.parseDouble(todayProfit)) / dYKD;
                if (dJRYK <= 20) {
                    String perStr = percentFormat.format(dJRYK);
                    String flag = Double.parseDouble(todayProfit) > 0 ? "+" : "-";
                    todayRatio = flag + perStr;
                    if (!isVirtualAccount && pendingZcUpload) {
                        sendZCInfoToServer(totalAsset, (String) data.get(AbstractCapitalManager.CAPITAL_KEYS[3]),
                                (String) data.get(AbstractCapitalManager.CAPITAL_KEYS[2]), todayRatio);
                    }
                }
                else {
                    todayRatio = "--";
                }
                if (!isVirtualAccount && tradeDataManager != null) {
                    tradeDataManager.todayYkb = todayRatio;
                }
            }
            else {
                todayRatio = "--";
            }
            ykView.notifySetJRYKData(todayProfit, todayRatio);
        }
    }

    /**
     * Without stockListView the list keeps its old contents, and buildPkResult keeps reading
     * those.
     */
    @Override
    public void updateStockListView(ArrayList data) {
        if (stockListView != null) {
            stockList.clear();
            stockList.addAll(data);
            stockListView.notifySetData(stockList);
        }
    }

    /**
     * Sends only when all seven values are non-blank, with "--" counted as blank. A failed check
     * leaves pendingZcUpload set, so a later capital update can try again. The account number and
     * the group's loginId go out as yjfl and jgmc.
     */
    public void sendZCInfoToServer(String zzc, String kcyk, String mrje, String jryk) {
        String userId = MiddlewareProxy.getUserId();
        String yjfl = null;
        String jgmc = null;

        if (account != null) {
            yjfl = account.getAccountNo();
        }
        BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
        if (group != null) {
            jgmc = group.loginId;
        }

        if (isNotBlank(userId) && isNotBlank(yjfl) && isNotBlank(jgmc) && isNotBlank(jryk)
                && isNotBlank(zzc) && isNotBlank(kcyk) && isNotBlank(mrje)) {
            AccountCheckRequest pkRequest = new AccountCheckRequest(userId, yjfl, jgmc, jryk, zzc, kcyk, mrje);
            pkRequest.request();
            pendingZcUpload = false;
        }
    }

    /**
     * A null, empty or "--" value, even padded as " -- ", counts as blank.
     */
    private boolean isNotBlank(String str) {
        return !TextUtils.isEmpty(str) && !"--".equals(str.trim());
    }

    /**
     * Ignored in the background or for null or empty codes. On a real account it also arms
     * pendingZcUpload, so the next capital update with a usable ratio uploads the summary.
     */
    @Override
    public void requestHangqing(String codes) {
        if (isForeground && codes != null && !"".equals(codes)) {
            if (stockRequest == null) {
                stockRequest = new StockRequestTask(this);
            }
            stockRequest.stockCodes = codes;
            stockRequest.request();
            if (!isVirtualAccount) {
                pendingZcUpload = true;
            }
        }
    }

    /**
     * Always true, so the data source always pushes holdings to this page.
     */
    @Override
    public boolean isNeedUpdateStockListView() {
        return true;
    }

    /**
     * Always returns 0 whatever the package id.
     */
    public int OnNotifyProcess(String packageId) {
        return 0;
    }

    /**
     * Undoes onForeground: stops real-time data for 2250, drops the back-action hook and closes
     * and forgets the alert. It also cancels any pending upload, resets the login manager, closes
     * the progress dialog and unregisters from ForegroundRegistry.
     */
    @Override
    public void onBackground() {
        isForeground = false;
        isLoginPending = false;
        MiddlewareProxy.requestStopRealTimeData(2250);


        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;

        pendingZcUpload = false;
        WeituoLoginManager.getInstance().reset();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        stockListView.onBackground();
        ForegroundRegistry.getInstance().removeListener(this);//取消
    }

    /**
     * parseRuntimeParam must come before initTheme, because applyTheme needs floatLayout. The
     * refresh flag is read and cleared, so a change made elsewhere forces exactly one clearing
     * refresh. The virtual account refreshes through TradeManager2 instead. removeCallbacks before
     * postDelayed keeps repeated foregrounds from queueing more than one delayed refresh 300 ms
     * later.
     */
    @Override
    public void onForeground() {
        if (floatLayout == null) {
            // opened without a parameter (frame 2252): the current account
            parseRuntimeParam(null);
        }
        stockListView.onForeground();
        AbstractWeituoLogin.jumpToMyTradeCaptialPage = false;
        //每次resume初始化前次请求时间
        lastUpdateTime = 0;

        initTheme();
        isForeground = true;
        boolean needRefresh = false;
        if (!isVirtualAccount) {
        	if(account == null){
        		account = MiddlewareProxy.getCurrentAccountInfo();
        	}else if(!isVirtualAccount){
        		account.markActive();//每次选中切换账户
        	}
        	captialView.setAccount(account);
            tradeDataManager.setRemoved(false);
            //缓存为标识，如果在其他页面被其他组件修改过则数据需要刷新
            RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
            if(rdm!=null){
                needRefresh = rdm.isNeedRefreshCaptial();
                rdm.setNeedRefreshCaptial(false);
            }
            refreshData(needRefresh);
        }
        else {
            TradeManager2.getInstance().refresh();
        }

        captialView.setIsVirtualAccount(isVirtualAccount);
        ykView.notifyHiddleByAccountShowTime(isVirtualAccount);

        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            MiddlewareProxy.getUiManager().getCurrentPage().setOnBackActionOnTopListener(this);
        }

        removeCallbacks(refreshRunnable);
        postDelayed(refreshRunnable, 300);
        ForegroundRegistry.getInstance().addListener(this);//添加
    }

    /**
     * Releases the quote task's id and marks whichever data manager this page used as removed, so
     * it stops delivering to the page.
     */
    @Override
    public void onRemove() {
        if (stockRequest != null) {
            InstanceIdManager.releaseInstanceId(stockRequest);
        }

        if (isVirtualAccount) {
            TradeManager2.getInstance().setRemoved(true);
        }
        else if (tradeDataManager != null) {
            tradeDataManager.setRemoved(true);
        }
        removeScrollableListItemListener();
        stockListView.onRemove();
        ForegroundRegistry.getInstance().removeListener(this);
    }

    /**
     * Posted 300 ms after each onForeground, with any earlier post removed first.
     */
    private Runnable refreshRunnable = new RefreshRunnable(this);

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
     * An item with id 51 picks the account. An AccountInfo2 payload makes it real, and the string
     * "-1" makes it virtual. Any other payload leaves both the account and the flag as they were.
     * A null item or another id uses the current account. Each call adds a new floating bar and,
     * for a real account, a new data manager. The broker name and zjzh stay "--" and null when no
     * group is found. The virtual path puts this page's views and callback into the shared
     * TradeManager2.
     */
    @Override
    public void parseRuntimeParam(ActionItem item) {
        if (item != null && item.getId() == 51) {
            Object object = item.getPayload();
            if (object instanceof AccountInfo2) {
                AccountInfo2 account = (AccountInfo2) object;
                this.account = account;
                isVirtualAccount = false;
            }
            else if (object instanceof String) {
                String virtual = (String) object;
                if (virtual.equals("-1")) {
                    isVirtualAccount = true;
                }
            }
        }
        else {
            isVirtualAccount = false;
            account = MiddlewareProxy.getCurrentAccountInfo();
        }

        addFloatView();

        String yybName = "--";
        String zjzh = null;

        TextView tileText = (TextView) floatLayout.findViewById(R.id.manage_trade_brokers);

        if (!isVirtualAccount) {
            tradeDataManager = new WeiTuoStockListData();
            tradeDataManager.captialCallback = this;
            tradeDataManager.isMyTradePage = true;

            BrokerAccountGroup brokerAccountGroup = TradeAccountHelper.findAccountGroup(account);
            if (brokerAccountGroup != null) {
                yybName = brokerAccountGroup.loginId;
                zjzh = brokerAccountGroup.zjzh;
            }
            tradeDataManager.isRealAccount = true;

            String textStr = getResources().getString(R.string.string_multiple_accounts);
            tileText.setText(textStr);
            ykView.updateAccountInfo(yybName, zjzh,
                    account == null ? "--" : AccountInfo2.maskAccount(account.getAccountNo()));
            boolean isSurpport = WeituoYybManager.getInstance().getConfig().isYkfxSupported();

            ykView.updateIsSurportYKFX(isSurpport);
        }
        else {
            String virtualName = "";
            TradeManager2.getInstance().ykView = ykView;
            TradeManager2.getInstance().captialView = captialView;
            TradeManager2.getInstance().stockListView = stockListView;
            TradeManager2.getInstance().captialCallback = this;

            virtualName = getResources().getString(R.string.virtual_account);
            tileText.setText(virtualName);
            ykView.updateAccountInfo(virtualName, zjzh, "");
            ykView.updateIsSurportYKFX(false);
        }
        stockListView.clearData();
        if(account!=null){
        	stockListView.setAccount(account);
        }
    }

    /**
     * Offline it shows a toast and does nothing else. A forced refresh on the current account runs
     * only when isRefreshDue allows it, and otherwise shows the txt_myhold_refresh toast. A normal
     * refresh first tries the cached table under keys 4 and 2, then fetches fresh data. A
     * non-current account shows the no-account dialog.
     */
    private void refreshData(boolean needClearAll) {
    	if(account==null){
    		Logger.debug(TAG," mAccount is null ");
    	}
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastMaker.makeText(getContext(), getResources().getString(R.string.dialog_network_disconnect_recover_txt),
                    2000, 3).show();
            return;
        }

        boolean isAccountValid = TradeAccountHelper.isCurrentAccount(account);
        if (needClearAll) {
        	if (isAccountValid) {
                long now = System.currentTimeMillis();
                if (WeituoYybManager.getInstance().getConfig().isRefreshDue(now,lastUpdateTime)) {
                    lastUpdateTime = now;
                    ykView.notifyUpdateTimeChange(now);
                    tradeDataManager.refreshStockList(needClearAll);
                }
                else {
                    ToastMaker.makeText(getContext(),
                            getResources().getString(R.string.txt_myhold_refresh),
                            2000, 3).show();
                }
            }
            else {
                showNoAccountDialog();
            }
        }
        else {
            Hashtable accountData = TradeAccountHelper.buildAccountTable(account);
            if (accountData != null) {
                AbsWTDataItem item1 = (AbsWTDataItem) accountData.get(4);
                AbsWTDataItem item2 = (AbsWTDataItem) accountData.get(2);

                // The cache is used only when both entries exist and entry 2 holds a
                // StuffTableStruct; otherwise it falls through to a fresh fetch.
                if (item1 != null && item2 != null && item2.getData() instanceof StuffTableStruct) {
                    //下一次显示所有股票，以免产生一片空白
                    DisplayModeManager mgr  = DisplayModeManager.getInstance();
                    boolean currentByStock = mgr.getMode()==1;
                    // With display mode enabled, an update time the mode does not allow, and a
                    // mode other than 1, the first table is reset to null rather than shown.
                    if( mgr.isEnabled() && !mgr.isDateAllowed(item1.getUpdateTime()) && !currentByStock ){
                        tradeDataManager.onStuffDataReset(null);
                    }else{
                        tradeDataManager.onStuffDataReset(item1.getData());
                    }
                    tradeDataManager.refresh(item2.getData(), null, true);
                    ykView.notifyUpdateTimeChange(item2.getUpdateTime());
                }
                else {
                    if (isAccountValid) {
                        tradeDataManager.refreshStockList(isAccountValid);
                        ykView.notifyUpdateTimeChange(System.currentTimeMillis());
                    }
                    else {
                        showNoAccountDialog();
                    }
                }
            }
            else {
                if (isAccountValid) {
                    tradeDataManager.refreshStockList(isAccountValid);
                    ykView.notifyUpdateTimeChange(System.currentTimeMillis());
                }
                else {
                    showNoAccountDialog();
                }
            }

        }
    }

    private void showNoAccountDialog() {
        String dialogTitle = getResources().getString(R.string.my_trade_captial_page_dialog_title);
        String dialogMsg = getResources().getString(R.string.not_bound_accounts);
        showMessageDialog(dialogTitle, dialogMsg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = handleBackKey();
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only on page 2250. Two or more logged-in accounts, or exactly one with a non-empty
     * stored prefix, open the holdings page and consume the key. Example: one account with an
     * empty prefix returns false and falls through to the default back behaviour.
     */
    private boolean handleBackKey() {
        if (MiddlewareProxy.getCurrentPageId() == 2250) {
            int accountSize = TradeAccountHelper.getLoggedAccounts().size();

            if (accountSize > 1 || (accountSize == 1 && !TextUtils.isEmpty(TradeAccountHelper.getStoredAccountPrefix()))) {
                TradeAccountHelper.openHoldingsPage();
                return true;
            }
        }
        return false;
    }

    /**
     * Any showing progress dialog is closed first, so only one is on screen. The dismiss listener
     * gets the custom view, and the waiting view gets its own listener.
     */
    private void showLoginProgress(String info) {
        BehaviorReporter.reportLog(new Object[] { "jiaoyi.duozhanghu.dengluzhong" });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        HXProgressDialogWithCloseBtn hxProDialog =
                (HXProgressDialogWithCloseBtn) LayoutInflater.from(getContext()).inflate(
                        R.layout.hangqing_progress_dialog, null);

        hxProDialog.setDialogContent(info, true);
        progressDialog = HXProgressDialogWithCloseBtn.createDialog(hxProDialog);

        progressDialog.setOnDismissListener(new ProgressDismissListener(this, hxProDialog));

        progressDialog.show();
        hxProDialog.showWaitingView(new ProgressWaitingListener(this));
    }

    /**
     * Returns when the account or its group is null. A non-empty stored password starts a WeiTuo
     * login right away with a StockRecord carrying the yyb index as text. Otherwise it tries the
     * bound-account login and falls back to selecting the account.
     */
    private void handleAccountClick(AccountInfo2 cAccount) {
        BrokerAccountGroup brokerAccountGroup = TradeAccountHelper.findAccountGroup(cAccount);

        if(brokerAccountGroup == null || cAccount==null){
            return ;
        }

        BrokerAccountGroup yybGroup =
                WeituoYybManager.getInstance().findYybByIds(brokerAccountGroup.wtId, brokerAccountGroup.qsId);
        boolean hasZjzh = !TextUtils.isEmpty(cAccount.getPassword());

        if (hasZjzh) {
            int index = WeituoYybManager.getInstance().indexOfYyb(yybGroup);
            String cid = StockRecord.buildStockKey(brokerAccountGroup);

            StockRecord record = new StockRecord(cAccount.getAccountNo(), cAccount.getSessionKey(),
                    cAccount.getPassword(), index + "", cAccount.getAccountType(), cAccount.getToken(), cid,
                    null, cAccount.isSavePassword(), "1", cAccount.isSyncEnabled());

            WeituoLoginManager.getInstance().loginWeiTuo(tradeCallback, record, brokerAccountGroup, 0,
                    cAccount.getAccountNature());

            isLoginPending = true;
            postAccountMessage(cAccount);
        }
        else {
            if (!tryLoginBoundAccount(brokerAccountGroup, cAccount)) {

                TradeAccountHelper.selectAccount(cAccount, true, true);
            }
        }
    }

    /**
     * Returns false only when no binding info exists or the bind-key login was not started. When
     * the disclaimer has not been agreed, the dialog is shown and true is returned, and login
     * continues through BindCallback. A group qsId that differs from the binding's replaces it
     * first.
     */
    private boolean tryLoginBoundAccount(BrokerAccountGroup group, AccountInfo2 cAccount) {
        boolean lauchLoginSuc = true;
        BindingWTInfo brInfo = BindingAccountManager.getInstance().findBindingInfo(MiddlewareProxy.getUserId(), cAccount);
        if (brInfo != null) {
            if (group != null && !TextUtils.isEmpty(group.qsId) && !TextUtils.equals(group.qsId, brInfo.qsid)) {
                brInfo.qsid = group.qsId;
            }

            boolean hasAgree = BindingAccountManager.getInstance().hasValue(MiddlewareProxy.getUserId(), 1);// 首次登录同意免责法案
            Hexin context = MiddlewareProxy.getHexin();
            if (!hasAgree && context != null) {
                BindingAccountManager.getInstance().showProtectPasswordDialog(context, new BindCallback(this, brInfo));

            }else{
            	lauchLoginSuc = loginAccountByBindKey(brInfo, tradeCallback, true, 6);
            }

        }else{
        	lauchLoginSuc = false;
        }
        return lauchLoginSuc;
    }

    /**
     * Account type 2 uses request 2650 and every other type 2648. An invalid binding starts an
     * account check and returns false, and so does null info. Both the message and the check use
     * the page's account field, not brInfo.
     */
    public boolean loginAccountByBindKey(BindingWTInfo brInfo, LoginCallback callback,
            boolean saveAccount, int loggingType) {
        if (brInfo != null) {
            if (!brInfo.isBindingInvalid()) {
                int loginReuqestId = brInfo.accountType == 2 ? 2650 : 2648;
                WeituoLoginManager.getInstance().loginWeiTuoOnBindingKey(callback, brInfo, BindingAccountManager.getDeviceId(),
                        loginReuqestId, loggingType);
                isLoginPending = true;
                postAccountMessage(account);
                return true;
            }
            else {
                sendAccountCheck(account);
            }
        }
        return false;
    }

    /**
     * The same status 2, retry-flag request as code 3054 in handleLoginResult, but with false as
     * the second argument and the account_check_txt message.
     */
    private void sendAccountCheck(AccountInfo2 sAccount) {
        PendingRequest rdm = new PendingRequest();
        rdm.status = 2;
        rdm.retryFlag = true;
        rdm.message = HexinApplication.getInstance().getString(R.string.account_check_txt);
        BindingAccountManager.getInstance().executeOrderAction(sAccount, false, 2940, rdm, false);
    }

    /**
     * Message.obtain reuses a pooled message; what=1 and the built account text are handled by
     * MainHandler on the main looper.
     */
    private void postAccountMessage(AccountInfo2 cAccount) {
        String accountStr = BindingMessageBuilder.build(cAccount);
        Message m = Message.obtain();
        m.obj = accountStr;
        m.what = 1;
        handler.sendMessage(m);
    }

    /**
     * Reports the back tap, then falls back to a generic ActionRequest(1) when handleBackKey does
     * not open the holdings page.
     */
    @Override
    public void onBackAction() {
        BehaviorReporter.reportText("fanhui");
        boolean handled = handleBackKey();
        if (!handled) {
            ActionRequest request = new ActionRequest(1);
            MiddlewareProxy.executorAction(request);
        }
    }

    /**
     * Does nothing before stockListView exists.
     */
    @Override
    public void notifySyncSucc() {
        if (stockListView != null) {
            stockListView.notifySyncSucc();
        }
    }
}
