/*
 * Implements the buy or sell order-entry page as a custom view; isBuyMode, read from a styled
 * attribute, picks the frame ids, control ids, labels and drawables for each side. The user picks
 * a stock from the code field with local-database and HTTP suggestions, the search log or holdings
 * list, or the quote view (stockDataView); every path ends in changeStock or notifySelectStock,
 * which post a numbered message to uiHandler. The next-step button validates code, price and
 * amount in buildEntrustRequest and sends a key=value request through MiddlewareProxy, with a
 * five-second timeout message queued on eventHandler. Server replies enter receive and are
 * forwarded as numbered messages to uiHandler, while the static accessors at the end expose
 * private fields and steps to code outside the class. onForeground, onBackground and onRemove
 * bracket each use: they register and drop listeners, rebuild the keyboard, refresh holdings and
 * stop real-time data.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.SearchResultAdapter;
import unnamed.StockRowItem;
import unnamed.SearchLogAdapter;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.SearchResultListener;
import unnamed.FocusChangeListener;
import unnamed.TitleBarHelper;
import unnamed.DialogFactory;
import unnamed.TransactionHandler;
import unnamed.TransactionConfirmClickListener;
import unnamed.TransactionCodeClickListener;
import unnamed.TransactionDismissListener;
import unnamed.TransactionDialogCancelListener;
import unnamed.TransactionRequestDismissListener;
import unnamed.TransactionFocusClickListener;
import unnamed.TransactionRefreshDismissListener;
import unnamed.TransactionQueryClickListener;
import unnamed.TransactionCloseClickListener;
import unnamed.TransactionDialogCallback;
import unnamed.TransactionLoginCallback;
import unnamed.ConfirmClickListener5;
import unnamed.DismissClickListener6;
import unnamed.TextSizeUpdateListener;
import unnamed.PriceGrowListener;
import unnamed.TextSizeAnimationListener;
import unnamed.TextSizeEndListener;
import unnamed.ScrollKeyListener;
import unnamed.QueryRunnable;
import unnamed.SearchTextWatcher3;
import unnamed.ScrollTouchListener;
import unnamed.TotalAmountWatcher;
import unnamed.PriceInputWatcher;
import unnamed.ClickRefreshListener;
import unnamed.SlideAnimationListener;
import unnamed.TransactionViewListener;
import unnamed.MessageHandler;
import unnamed.PriceChangeRequester;
import unnamed.ValueHolder;
import unnamed.StockSelectListener;
import unnamed.LoginCallback;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest2;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.ActionParam;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.QueryResponse;
import unnamed.ResultPacket;
import unnamed.DialogMessage;
import unnamed.ZxListAdapter;
import unnamed.SearchResultAdapter2;
import unnamed.StyleAttrs;
import unnamed.BehaviorReporter;
import unnamed.ThreadPool;
import unnamed.HttpClient2;
import unnamed.HttpResponse2;
import unnamed.Logger;
import unnamed.PriceSelectListener;
import com.evtanix.plat.android.R;

/**
 * 买入卖出
 *
 */
public class Transaction extends WeiTuoActionbarFrame implements View.OnClickListener, AdapterView.OnItemClickListener,
        PageLifecycle, RequestListener2, SearchResultListener, StockSelectListener, PriceSelectListener {
    /**
     * Frame id passed to MiddlewareProxy.request for buy-side requests (the order itself and the
     * stock-info query), and to chicangList.requestByRefreshByFrameid when the buy page comes to
     * the foreground.
     */
    private static final int REQUEST_BUY_OFFSET = 2682;
    /**
     * Frame id for sell-side requests and the sell-mode holdings refresh; it equals the starting
     * value of the static reqFrameId.
     */
    private static final int REQUEST_OTHER_OFFSET = 2604;
    /**
     * Used only by showSearchList, which sends an empty request with this frame id on the sell
     * page before refreshing the log.
     */
    private static final int REQUEST_DELAY_OFFSET = 2605;
    /**
     * Result codes shared by checkPrice and the amount checks. checkPrice also returns the bare
     * value 1 for a price outside (0, 10000], and the amount checks return 1 for a quantity above
     * maxValue, so callers compare against 1 directly.
     */
    private static final int VALIDATE_RESULT_FAILURE = 0;
    private static final int VALIDATE_RESULT_WARNING = 2;
    private static final int VALIDATE_RESULT_SUCCESS = 3;
    /**
     * 日志搜索记录查询时最大的条数
     */
    private static final int MAX_SEARCH_LOG = 10;

    /**
     * 请求超时
     */
    private static final int EVENT_REQ_TIMEOUT = 4;

    /**
     * 登录
     */
    private static final int EVENT_LOGIN = 5;

    /**
     * 请求的帧ID
     */
    private static int reqFrameId = 2604;

    /**
     * Largest accepted order quantity; an amount that parses above 10000000000 makes both amount
     * checks return 1. It is a long because the value exceeds Integer.MAX_VALUE.
     */
    private static long maxValue = 10000000000L;
    private Animation slideAnimation;
    private TextView pricePlusView;
    private TextView priceMinusView;
    private StockWDMMView stockDataView;
    /**
     * Built by initKeyboard during onForeground, rebuilt when isValid() reports false, and set to
     * null in onRemove, so each use first checks it for null.
     */
    private HexinKeyboard keyboard;
    private WeiTuoChicangStockList chicangList;

    private Button searchButton;
    private LinearLayout searchPanel;
    private EditText stockCodeInput;
    private TextView stockNameView;
    private ListView historyList;
    private LinearLayout searchLogFooter;
    private Button clearLogButton;
    private TextView downLimitValue;
    private TextView upLimitValue;
    private TextView downLimitLabel;
    private TextView upLimitLabel;
    private TextView limitLabel;
    private EditText priceInput;
    private EditText amountInput;
    private TextView hintView;

    /**
     * 该标记的作用用于标识是否有相应页面退到后台
     */
    private boolean inBackground = false;
    //当前股票
    private StockInfo currentStock = null;
    /**
     * Holds the recent search log for historyList in buy mode; releaseSearchAdapters sets it to
     * null and refreshSearchLog builds a new one, so it can be null between onBackground and the
     * next time search opens.
     */
    private SearchLogAdapter searchLogAdapter;
    /**
     * Only created on the sell page, where historyList shows it instead of the search log;
     * handleStockTable fills it from table replies.
     */
    private SearchResultAdapter stockListAdapter;
    /**
     * Guards initViews so the view lookups and listener wiring run once even if onFinishInflate is
     * called again.
     */
    private boolean viewsInitialized = false;
    private View anchorView = null;
    private String stockName;
    private String upLimitPrice;
    private String downLimitPrice;
    private String profitValue;
    private String totalPrice;
    private String unit;
    /**
     * Base quantity for the position shortcut keys in onPositionKey; it is written only through
     * setHoldingQty.
     */
    private int holdingQty;

    /**
     * Receives the numbered messages this class posts, such as 1 for a query reply, 4 for a
     * validation failure, 5 for login and 11 for the available count. It is created in initViews,
     * after inflation.
     */
    private MessageHandler uiHandler;
    /**
     * Bound to the main looper at construction, so the request timeout (4), HTTP search lists (3)
     * and database cursors (2) are handled on the UI thread whatever thread posts them.
     */
    private Handler eventHandler = new TransactionHandler(this, Looper.getMainLooper());

    /**
     * Adapter for local-database suggestions; it stays disabled outside search mode and is closed
     * and dropped only by onRemove through releaseSearchAdapters(true).
     */
    private SearchResultAdapter2 localSearchAdapter;
    /**
     * Adapter for HTTP suggestions; showServiceData swaps it into searchResultList, and on
     * keyboard confirm its getName(0) supplies the code of the first row.
     */
    private ZxListAdapter stockSearchAdapter;
    private ListView searchResultList;
    private ImageView titleIcon;
    /**
     * Set by showSearchMode and cleared by hideSearchMode; outside the class it is read through
     * isSearchMode.
     */
    private boolean inSearchMode = false;
    /**
     * 格式化价格
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#0.00");

    /**
     * 正整数的Pattern
     */
    private static final Pattern positiveIntPattern = Pattern.compile("[1-9]\\d*");
    /**
     * Matches any run of digits, including the empty string; checkPrice pairs it with
     * decimalPattern so both "12" and "12.5" pass.
     */
    private static final Pattern digitsPattern = Pattern.compile("[0-9]*");
    /**
     * Not final: checkPrice reassigns it on each call to a pattern allowing any number of
     * decimals, and that is its only use, so this 1-to-3-decimal form is replaced before it is
     * ever matched.
     */
    private static Pattern decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
    /**
     * 可买/可卖标签
     */
    private static final String[] buySellLabels = {"可买", "可卖"};
    /**
     * Right margin of search_mode_container while in search mode, read once from resources in
     * initViews.
     */
    private int rightMarginShown;
    /**
     * Right margin that hideSearchMode puts back when leaving search mode.
     */
    private int rightMarginHidden;

    // true为买入页面，false为卖出页面
    private boolean isBuyMode;
    /**
     * Set from outside through setRefreshTask; onRemove cancels it when present.
     */
    private PriceChangeRequester refreshTask;

    /**
     * Shared builder for the title bar: getTitleStruct configures it on each call and onRemove
     * releases it.
     */
    private TitleBarHelper titleBarBuilder = new TitleBarHelper();
    /**
     * The pop animation on the price field uses this grow animator and the shrink animator below;
     * startPriceAnimation cancels whichever is still running before starting a new grow, so only
     * one pair is active at a time.
     */
    private ValueAnimator growAnimator;
    private ValueAnimator shrinkAnimator;
    /**
     * Text size of priceInput taken once in initViews; it is passed to the grow animation's update
     * listener as its base size, so repeated pops start from the same value.
     */
    private float priceTextSize;
    /**
     * One-shot flag set when a price comes from a tap (limit cells, quote view); setPriceText
     * starts the pop animation for a non-empty text and clears it.
     */
    private boolean priceFromSelection = false;
    /**
     * Amount that onForeground puts back into amountInput when the same stock returns; set through
     * setSelectedCode and reset to 0 in onRemove, where 0 means nothing to restore.
     */
    private long selectedCode = 0L;
    /**
     * Code of the stock shown when the page went to the background; onForeground compares it with
     * currentStock.type.
     */
    private String lastStockCode = null;
    /**
     * Last price text, set from outside through setLastPriceText; onForeground and
     * handleQueryResponse use it only when isLastPriceValid accepts it.
     */
    private String lastPriceText = "null";

    /**
     * Given to the title bar builder in getTitleStruct.
     */
    LoginCallback loginCallback = new TransactionLoginCallback(this);

    /**
     * Focus-change callback handed to each keyboard that initKeyboard builds.
     */
    private FocusChangeListener keyboardCallback = new ScrollKeyListener(this);

    /**
     * 价格保留两位小数的股票代码前缀
     */
    private String[] codePrefixes = null;

    /**
     * Set by handleQueryResponse when the reply carries interest or full price instead of limit
     * prices; while true, checkPrice skips its (0, 10000] range check and only checks the number
     * format.
     */
    private boolean showingProfit = false;

    /**
     * Amount the plus and minus buttons add or subtract; updatePriceStep derives it from the
     * decimals of the server's default price, e.g. "10.50" gives 0.01.
     */
    private double priceStep = 0.01;

    private String searchKeyword;
    /**
     * Reported with each code in recordSearchLog through BehaviorReporter.reportValues.
     */
    private String searchSource;

    /**
     * Only stored and read through setLastRequestTime and getBuySellLabelValue.
     */
    private long lastRequestTime;
    /**
     * 记录当前搜索请求序号
     */
    private int requestSeq = 1;

    /**
     * 联想搜索请求是否失败
     */
    private boolean searchFailed = false;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public Transaction(Context context) {
        // This constructor does not call init, so isBuyMode keeps Java's default false and the
        // page behaves as the sell page.
        super(context);
    }

    /**
     * 构造方法,用于Xml生成View的调用
     *
     * @param context 上下文对象
     * @param attrs   属性集合
     */
    public Transaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the buy/sell flag before onFinishInflate, since initViews uses it to choose
        // adapters and footer.
        init(context, attrs);
    }

    /**
     * 构造方法,用于Xml生成View的调用
     *
     * @param context      上下文对象
     * @param attrs        属性集合
     * @param defStyleAttr 默认样式
     */
    public Transaction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 获取参数, 主要获取一些属性控制标记
     */
    public void init(Context context, AttributeSet attrs) {
        // Index 0 of the styled array holds the buy flag; when the attribute is absent the default
        // true makes this the buy page.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.Transaction);
        isBuyMode = typedArray.getBoolean(0, true);
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        typedArray.recycle();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups wait until inflation finishes, since findViewById only finds children
        // added by then.
        initViews();
    }

    /**
     * 初始化View, 主要是View的参数操作
     */
    private void initViews() {
        if (!viewsInitialized) {
            viewsInitialized = true;
            Resources resources = getContext().getResources();
            rightMarginShown = (int) resources.getDimension(R.dimen.common_divider_size_transaction);
            rightMarginHidden = (int) resources.getDimension(R.dimen.common_divider_size_zero);
            // A colon-separated list of code prefixes whose prices use two decimals (see
            // getPricePrecision); for example "00:60" splits into {"00", "60"}, and the built-in
            // list is used only when the lookup yields null.
            String prefixes = resources.getString(R.string.transaction_hsstock_codes_if);
            searchPanel = (LinearLayout) findViewById(R.id.search_panel);
            if (prefixes == null) {
                codePrefixes = new String[]{"00", "01", "02", "09", "104", "105", "106", "107", "110", "113", "12", "13", "19", "200",
                        "203", "40", "43", "3", "6"};
            } else {
                codePrefixes = prefixes.split(":");
            }
            // Built with a reference to this page; replies from receive and the input checks are
            // posted to it.
            uiHandler = new MessageHandler(this);

            //五档盘口
            stockDataView = (StockWDMMView) findViewById(R.id.stock_view);
            // Registers this page for price taps in the quote view, which arrive in
            // notifySelectPrice; onRemove unregisters it.
            stockDataView.addStockWDMMSelectChangeListner(this);

            //搜索
            stockSearchAdapter = new ZxListAdapter(getContext());
            stockCodeInput = (EditText) findViewById(R.id.wtjy_edittext_code);
            // Every edit of the code field is passed to SearchTextWatcher3.
            stockCodeInput.addTextChangedListener(new SearchTextWatcher3(this));

            //搜索列表
            localSearchAdapter = new SearchResultAdapter2(getContext(), null, true);
            // Starts disabled; showSearchMode enables it and hideSearchMode disables it again.
            localSearchAdapter.setEnabled(false);
            // Makes this page the adapter's keyboard listener; releaseSearchAdapters(true) clears
            // that link.
            localSearchAdapter.setKeyboardListener(this);
            searchResultList = (ListView) findViewById(R.id.search_result_list);
            searchResultList.setOnItemClickListener(this);
            searchResultList.setDividerHeight(1);

            //股票名称
            stockNameView = (TextView) findViewById(R.id.stock_name);

            //搜索记录
            historyList = (ListView) findViewById(R.id.historyList);
            historyList.setOnItemClickListener(this);
            historyList.setOnTouchListener(new ScrollTouchListener(this));
            historyList.setDividerHeight(1);
            // At most MAX_SEARCH_LOG entries; the row count decides below whether the search panel
            // starts visible.
            Cursor searchLogCursor = getSearchLogCursor();
            searchLogAdapter = new SearchLogAdapter(getContext(), searchLogCursor);
            searchLogFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_searchlogfooter, historyList, false);
            clearLogButton = (Button) searchLogFooter.findViewById(R.id.searchlophost_clear);
            clearLogButton.setOnClickListener(this);
            // The buy page lists the search log with a clear-all footer; the sell page shows a
            // SearchResultAdapter instead, filled from table replies by handleStockTable.
            if (isBuyMode) {
                // With an empty log both the panel and its footer start hidden; showSearchList
                // shows the panel later when the code field is empty.
                if (searchLogAdapter.getCount() <= 0) {
                    searchPanel.setVisibility(View.GONE);
                    searchLogFooter.setVisibility(View.GONE);
                } else {
                    searchLogFooter.setVisibility(View.VISIBLE);
                }
                // The footer is added before setAdapter, as older ListView versions require.
                historyList.addFooterView(searchLogFooter);
                historyList.setAdapter(searchLogAdapter);
            } else {
                stockListAdapter = new SearchResultAdapter(getContext());
                historyList.setAdapter(stockListAdapter);
            }

            // Played on the search panel by restoreViews when leaving search mode.
            slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_show);
            //显示的股票信息
            priceMinusView = (TextView) findViewById(R.id.price_minus);
            pricePlusView = (TextView) findViewById(R.id.price_plus);
            priceMinusView.setOnClickListener(this);
            pricePlusView.setOnClickListener(this);
            limitLabel = (TextView) findViewById(R.id.price_limit);
            hintView = (TextView) findViewById(R.id.hint_txt);
            downLimitLabel = (TextView) findViewById(R.id.downLimitLabel);
            upLimitLabel = (TextView) findViewById(R.id.upLimitLabel);
            downLimitValue = (TextView) findViewById(R.id.downLimitValue);
            upLimitValue = (TextView) findViewById(R.id.upLimitValue);

            amountInput = (EditText) findViewById(R.id.count_input);
            amountInput.addTextChangedListener(new TotalAmountWatcher(this));

            searchButton = (Button) findViewById(R.id.next_step_bt);
            searchButton.setOnClickListener(this);
            //持仓
            chicangList = (WeiTuoChicangStockList) findViewById(R.id.chicangStockList);
            // Tells the holdings list it sits inside this page and registers this page so row taps
            // reach notifySelectStock.
            chicangList.setInTransaction(true);
            chicangList.addItemClickStockSelectListner(this);
            priceInput = (EditText) findViewById(R.id.price_input);
            priceInput.addTextChangedListener(new PriceInputWatcher(this));

            anchorView = findViewById(R.id.anchorBlock);

            // Captured before any animation changes the size, so it is the true resting size.
            priceTextSize = priceInput.getTextSize();
            // Taps on the two limit cells copy the shown limit price into the price field; see the
            // matching branches in onClick.
            findViewById(R.id.upLimitCell).setOnClickListener(this);
            findViewById(R.id.downLimitCell).setOnClickListener(this);
        }

    }

    /**
     * Reapplies theme colours and drawables to each themed child; onForeground calls it every
     * time, so a theme change while hidden takes effect on return. Buy and sell pages use
     * different drawable sets for the inputs and buttons.
     */
    private void initTheme() {
        final Context context = getContext();
        setBackgroundColor(ThemeManager.getColor(context, R.color.transaction_bg_color));
        int hintColor = ThemeManager.getColor(context, R.color.transaction_hit_txt_color);
        int textColor = ThemeManager.getColor(context, R.color.transaction_txt_color);
        int minusColor = ThemeManager.getColor(context, R.color.transaction_down_value_txt_color);
        int plusColor = ThemeManager.getColor(context, R.color.transaction_plus_value_txt_color);
        int labelColor = ThemeManager.getColor(context, R.color.transaction_limit_txt_color);
        chicangList.initTheme();
        //输入
        int codePaddingLeft = stockCodeInput.getPaddingLeft();
        stockCodeInput.setHintTextColor(hintColor);
        stockCodeInput.setTextColor(textColor);
        if (isBuyMode) {
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_stock_input_bg));
        } else {
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_stock_input_red_bg));
        }
        stockCodeInput.setPadding(codePaddingLeft, 0, 0, 0);
        stockNameView.setTextColor(textColor);
        if (isBuyMode) {
            priceMinusView.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_minus_bg));
        } else {
            priceMinusView.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_sale_minus_bg));
        }
        if (isBuyMode) {
            pricePlusView.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_plus_bg));
        } else {
            pricePlusView.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_sale_plus_bg));
        }
        limitLabel.setTextColor(labelColor);
        downLimitLabel.setTextColor(textColor);
        upLimitLabel.setTextColor(textColor);
        downLimitValue.setTextColor(minusColor);
        upLimitValue.setTextColor(plusColor);

        // Same padding save and restore as for the code field, for the same reason.
        int countPaddingLeft = amountInput.getPaddingLeft();
        amountInput.setHintTextColor(hintColor);
        amountInput.setTextColor(textColor);
        if (isBuyMode) {
            amountInput.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_stock_input_bg));
        } else {
            amountInput.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_stock_input_red_bg));
        }
        amountInput.setPadding(countPaddingLeft, 0, 0, 0);
        if (isBuyMode) {
            searchButton.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_buy_next_btn_bg));
        } else {
            searchButton.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_sale_next_btn_bg));

        }
        priceInput.setHintTextColor(hintColor);
        priceInput.setTextColor(textColor);
        if (isBuyMode) {
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_stock_input_bg));
        } else {
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.wt_stock_input_red_bg));
        }
        searchPanel.setBackgroundColor(ThemeManager.getColor(context, R.color.transaction_bg_color));

        TextView searchTipView = (TextView) findViewById(R.id.searchIcon);
        searchTipView.setTextColor(textColor);
        searchTipView.setBackgroundColor(ThemeManager.getColor(context,
                R.color.transaction_search_icon_background));


        // 搜索下面的列表
        historyList.setDivider(new ColorDrawable(ThemeManager.getColor(context, R.color.weituo_divider_line_color)));
        historyList.setDividerHeight(1);
        historyList.setSelector(ThemeManager.getDrawableRes(context, R.drawable.textview_selector_bg));
        searchResultList.setDivider(new ColorDrawable(ThemeManager.getColor(context, R.color.weituo_divider_line_color)));
        searchResultList.setSelector(ThemeManager.getDrawableRes(context, R.drawable.textview_selector_bg));

        clearLogButton.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.delete_all_button_bg));
        clearLogButton.setTextColor(ThemeManager.getColor(context, R.color.transaction_txt_color));
    }

    /**
     * 获取日志搜索记录的Cursor
     *
     * @return 搜索记录的Cursor
     */
    public Cursor getSearchLogCursor() {
        // The returned cursor is handed to a SearchLogAdapter by initViews and refreshSearchLog.
        return MiddlewareProxy.querySearchLog(MAX_SEARCH_LOG);
    }


    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public TitleStruct getTitleStruct() {
        titleBarBuilder.setCallbackEnabled(true);
        titleBarBuilder.setClickListener(new ClickRefreshListener(this));
        titleBarBuilder.setTitle((String) null);
        TitleStruct ts = titleBarBuilder.buildItemBar(getContext(), loginCallback);
        titleIcon = (ImageView) ts.getIconView();
        return ts;
    }

    /**
     * 页面切换前的调用接口
     */
    @Override
    public void onBackground() {
        // Marked first, so receive drops query replies that arrive from now on.
        inBackground = true;
        // Leaves search mode if it is open and brings the quote view back.
        showStockPanel(false);
        // 切到后台时隐藏搜索面板
        if (searchPanel.getVisibility() == VISIBLE) {
            searchPanel.setVisibility(GONE);
        }
        chicangList.setonForegroundFlag(false);
        // false keeps localSearchAdapter but unregisters, empties and drops searchLogAdapter;
        // refreshSearchLog rebuilds it the next time search opens.
        releaseSearchAdapters(false);
        stockDataView.clearData();
        // The quote view's data was cleared just above; this stops real-time data under id 2250.
        MiddlewareProxy.requestStopRealTimeData(2250);
        // The current code is saved so onForeground can tell whether the same stock is still
        // selected and restore the entered amount and price.
        if (currentStock != null) {

            if (currentStock.type != null) {
                lastStockCode = currentStock.type;
            }
        }

    }

    /**
     * 页面切换后调用接口
     */
    @Override
    public void onForeground() {
        // Runs on each return to the page: theme, listener registration, holdings refresh for this
        // side, search state, keyboard and field restore.
        initTheme();
        // These registrations pair with the removals at the start of onRemove.
        MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.addSelfStockChangeListener(localSearchAdapter);
        MiddlewareProxy.addSelfStockChangeListener(stockSearchAdapter);
        inBackground = false;
        chicangList.setonForegroundFlag(true);
        if (isBuyMode) {
            chicangList.requestByRefreshByFrameid(REQUEST_BUY_OFFSET);
        } else {
            chicangList.requestByRefreshByFrameid(REQUEST_OTHER_OFFSET);
        }

        if (localSearchAdapter != null) {
            localSearchAdapter.setEnabled(false);
        }
        // Closes any leftover search layout state, passing false as animEnd to the slide animation
        // listener.
        restoreViews(false);
        clearFocus();
        initKeyboard();
        // Re-enabled here because buildEntrustRequest makes the button unclickable once it builds
        // a request.
        searchButton.setClickable(true);

        // Example: the page went to the background on stock "600000" with selectedCode 300; if
        // currentStock.type is still "600000" on return, the amount shows "300" and lastPriceText
        // is put back when isLastPriceValid accepts it; with a different stock or selectedCode 0
        // the amount is cleared.
        boolean reset = currentStock != null && !TextUtils.isEmpty(lastStockCode)
                && lastStockCode.equals(currentStock.type);
        if (reset && selectedCode != 0) {
            amountInput.setText("" + selectedCode);
            if (isLastPriceValid()) {
                setPriceText(lastPriceText);
            }

        } else {
            amountInput.setText(null);
        }
    }


    @Override
    public void onRemove() {
        // Drops the listeners registered in onForeground before the adapters are released below.
        MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(localSearchAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(stockSearchAdapter);

        if (stockSearchAdapter != null) {
            stockSearchAdapter.setSearchBar(null);
        }
        if (null != keyboard) {
            keyboard = null;
        }
        // 释放搜索相关的数据
        releaseSearchAdapters(true);
        if (stockDataView != null) {
            stockDataView.onRemove();
            stockDataView.removeStockWDMMSelectChangeListner(this);
        }
        // Frees the instance ids that getInstanceId allocated for this page.
        InstanceIdManager.releaseInstanceId(this);
        if (refreshTask != null) {
            refreshTask.cancelTask();
        }
        if (chicangList != null) {
            chicangList.onRemove();
            chicangList.removeItemClickStockSelectListner(this);
        }
        // Clears pending messages on both handlers, including the five-second request timeout, so
        // no queued callback runs against the removed page.
        uiHandler.removeCallbacksAndMessages(null);
        eventHandler.removeCallbacksAndMessages(null);


        // Zero means a later onForeground has no amount to restore.
        selectedCode = 0;
        titleBarBuilder.release();

    }

    @Override
    public void onActivity() {

    }

    /**
     * 框架回调接口,定义组件的交换逻辑
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
        if (param != null) {
            // Parameter id 30 carries an ActionParam whose own id selects a command: 6812 executes
            // action request (1, 1722), and 6813 hides the keyboard and refreshes the holdings
            // list.
            if (param.getId() == 30) {
                int actionId = ((ActionParam) param.getPayload()).getId();
                switch (actionId) {
                    case 6812: {
                        MiddlewareProxy.executorAction(new ActionRequest2(1, 1722));

                    }
                    break;
                    case 6813:
                        if (keyboard != null) {
                            keyboard.hideKeyboard();
                        }
                        chicangList.requestByRefresh();
                        break;
                    default:
                        break;
                }
            }

            // Checked for every parameter regardless of its id, so any StockInfo payload becomes
            // currentStock, which request() then loads.
            Object payload = param.getPayload();
            if (payload instanceof StockInfo) {
                currentStock = (StockInfo) payload;
            }
        }
    }


    /**
     * Sorts replies by type and forwards each as a numbered message to uiHandler: QueryResponse as
     * 1 (dropped while in the background), DialogMessage 3047 as 9 and other dialogs as 2, tables
     * as 7, and ResultPacket 3049 as 10; ResultPacket replies with other ids are ignored.
     */
    @Override
    public void receive(ResponseData data) {
        if (data instanceof QueryResponse) {
            if (!inBackground) {
                QueryResponse response = (QueryResponse) data;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = response;
                if (this.uiHandler != null) {
                    this.uiHandler.sendMessage(msg);
                }
            }
        } else if (data instanceof DialogMessage) {
            DialogMessage dialogMsg = (DialogMessage) data;
            int reqId = dialogMsg.getId();
            final Message msg = new Message();
            switch (reqId) {
                case 3047:
                    msg.what = 9;
                    msg.obj = dialogMsg;
                    if (this.uiHandler != null) {
                        this.uiHandler.sendMessage(msg);
                    }
                    break;

                default:
                    msg.what = 2;
                    msg.obj = dialogMsg;
                    if (this.uiHandler != null) {
                        this.uiHandler.sendMessage(msg);
                    }
                    break;
            }
        } else if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            final Message msg = new Message();
            msg.what = 7;
            msg.obj = table;
            if (this.uiHandler != null) {
                this.uiHandler.sendMessage(msg);
            }
        } else if (data instanceof ResultPacket) {
            ResultPacket packet = (ResultPacket) data;
            int id = packet.getId();
            final Message msg = new Message();
            switch (id) {
                case 3049:
                    msg.what = 10;
                    msg.obj = packet;
                    if (this.uiHandler != null) {
                        this.uiHandler.sendMessage(msg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void request() {
        // Without a logged-in account the page routes to login and loads nothing.
        if (MiddlewareProxy.getCurrentAccount() == null) {
            gotoLogin();
            return;
        }
        // Points the quote view at currentStock, adds it to the real-time buffer and posts message
        // 3 with its code; with no current stock nothing is requested.
        if (currentStock != null) {
            //请求五档行情
            stockDataView.setStockInfo(currentStock);
            stockDataView.addRequestToRealdataBuff();
            final Message msg = new Message();
            msg.what = 3;
            msg.obj = currentStock.type;
            uiHandler.sendMessage(msg);
        }
    }


    /**
     * 买入时发起委托
     */
    private void requestBuy() {
        String reqInfo = buildEntrustRequest("36615", "4507", true);
        // buildEntrustRequest has already posted its own failure message when it returns null, so
        // nothing is sent then.
        if (null != reqInfo) {
            int instance = getInstanceId();
            MiddlewareProxy.request(REQUEST_BUY_OFFSET, 1804, instance, reqInfo);
            // Unless a confirmation dialog for 3016 or 3020 arrives first and removes it,
            // EVENT_REQ_TIMEOUT fires on eventHandler after 5000 ms.
            eventHandler.sendEmptyMessageDelayed(EVENT_REQ_TIMEOUT, 5000L);
        }

    }

    /**
     * 卖出时发起委托
     */
    private void requestSell() {
        String reqInfo = buildEntrustRequest("36621", "4530", false);
        if (null != reqInfo) {
            int instance = getInstanceId();
            // Same flow as requestBuy, using the sell frame id, request id 1805 and the sell
            // control ids.
            MiddlewareProxy.request(REQUEST_OTHER_OFFSET, 1805, instance, reqInfo);
            eventHandler.sendEmptyMessageDelayed(EVENT_REQ_TIMEOUT, 5000L);
        }
    }

    /**
     * 校验输入并组装委托请求
     *
     * @return 请求内容，校验未通过时返回null
     */
    private String buildEntrustRequest(String ctrl2Id, String reqCtrl, boolean isBuyIn) {
        // Checks run in the order code, price, amount and stop at the first failure, which posts
        // message 4 with a ValueHolder whose index names the failing field (0 code, 1 price, 2
        // amount) and returns null.
        String reqData = null;
        String code = stockCodeInput.getText().toString();
        String price = priceInput.getText().toString();
        String amount = amountInput.getText().toString();

        // The holder is filled only on failure, and the single Message is posted by whichever
        // branch fails.
        ValueHolder failure = new ValueHolder(this);
        final Message msg = new Message();
        msg.what = 4;
        if (!checkCode(code)) {
            ValueHolder.setIndex(failure, 0);
            ValueHolder.setText(failure, getResources().getString(R.string.wt_code_failure_txt));
            msg.obj = failure;
            uiHandler.sendMessage(msg);
        } else {
            // 2 or 3 from the code prefix; here it only chooses which bad-format message is shown,
            // 3 getting the index text.
            int mType = getPricePrecision(code);
            int iRet = checkPrice(price, mType);
            if (iRet == VALIDATE_RESULT_SUCCESS) {
                if (!checkAmount(amount)) {
                    ValueHolder.setIndex(failure, 2);
                    if (isBuyIn) {
                        // 1 means above maxValue and 0 means not a positive integer, e.g. "0",
                        // "05" or "abc".
                        if (checkBuyAmount(amount) == 1) {
                            ValueHolder.setText(failure, getResources().getString(
                                    R.string.error_gesture_exceed_buy_limit));
                        } else if (checkBuyAmount(amount) == 2) {
                            ValueHolder.setText(failure, getResources().getString(R.string.wt_buy_zero_txt));
                        } else if (checkBuyAmount(amount) == 0) {
                            ValueHolder.setText(failure, getResources().getString(R.string.wt_amount_failure_txt));
                        }
                    } else {
                        // checkSellAmount gives 1 above maxValue and 0 for anything that is not a
                        // positive integer.
                        if (checkSellAmount(amount) == 1) {
                            ValueHolder.setText(failure, getResources().getString(
                                    R.string.error_gesture_exceed_buy_limit));
                        } else if (checkSellAmount(amount) == 0) {
                            ValueHolder.setText(failure, getResources().getString(R.string.wt_sale_failure_txt));
                        }

                    }
                    msg.obj = failure;
                    uiHandler.sendMessage(msg);
                } else {
                    // Example buy request for code 600000, price 10.50 and amount 100, each pair
                    // on its own line with no trailing newline: ctrlcount=3, ctrlid_0=2102,
                    // ctrlvalue_0=600000, ctrlid_1=2127, ctrlvalue_1=10.50, ctrlid_2=36615,
                    // ctrlvalue_2=100, reqctrl=4507. The sell request differs only in 36621 and
                    // 4530.
                    StringBuilder reqBuilder = new StringBuilder();
                    reqBuilder.append("ctrlcount=3").append("\n").append("ctrlid_0=2102").append("\n")
                            .append("ctrlvalue_0=").append(code).append("\n").append("ctrlid_1=2127").append("\n")
                            .append("ctrlvalue_1=").append(price).append("\n").append("ctrlid_2=").append(ctrl2Id)
                            .append("\n").append("ctrlvalue_2=").append(amount).append("\n").append("reqctrl=")
                            .append(reqCtrl);
                    reqData = reqBuilder.toString();
                    // Keeps the button from submitting again until onForeground makes it
                    // clickable.
                    searchButton.setClickable(false);
                }
            } else {
                ValueHolder.setIndex(failure, 1);
                // 0 means an empty price, 1 a price outside (0, 10000], and
                // VALIDATE_RESULT_WARNING a bad number format.
                if (iRet == VALIDATE_RESULT_FAILURE) {
                    if (isBuyIn) {
                        ValueHolder
                                .setText(failure, getResources().getString(R.string.wt_buy_price_failure_empty_txt));
                    } else {
                        ValueHolder.setText(failure,
                                getResources().getString(R.string.wt_sale_price_failure_empty_txt));
                    }
                } else if (iRet == 1) {
                    ValueHolder.setText(failure, getResources().getString(R.string.wt_price_failure_nan_txt));
                } else if (iRet == VALIDATE_RESULT_WARNING) {
                    if (mType == 3) {
                        ValueHolder.setText(failure,
                                getResources().getString(R.string.wt_price_failure_index_all_txt));
                    } else {
                        ValueHolder.setText(failure,
                                getResources().getString(R.string.wt_price_failure_all_txt));
                    }
                }
                msg.obj = failure;
                uiHandler.sendMessage(msg);
            }
        }
        return reqData;
    }

    /**
     * 验证代码.
     *
     * @param code 代码
     * @return 是否通过验证
     */
    private boolean checkCode(String code) {
        // Only null fails here; onClick has already rejected an empty code field before a request
        // is built.
        if (code == null) {
            return false;
        }
        return true;
    }


    /**
     * 验证价格.
     *
     * @param price 价格
     * @return 验证情况,0-为空或无效，1-超出范围，2-格式错误，3-通过
     */
    private int checkPrice(String price, int stockType) {
        // Examples with showingProfit false: "" gives 0; "abc", "10." or ".5" give 2; "0" and
        // "12000" give 1; "10.5" gives 3. With showingProfit true only the format is checked, and
        // a bad format falls through to 0.
        if (price != null && price.length() > 0) {
            decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher digitMatcher = digitsPattern.matcher(price);
            Matcher decimalMatcher = decimalPattern.matcher(price);
            if (!showingProfit) {
                if (digitMatcher.matches() || decimalMatcher.matches()) {
                    try {
                        if (Float.parseFloat(price) <= 0 || Float.parseFloat(price) > 10000) {
                            return 1;
                        }
                    } catch (Exception e) {
                        return VALIDATE_RESULT_SUCCESS;
                    }
                    return VALIDATE_RESULT_SUCCESS;
                } else {

                    return VALIDATE_RESULT_WARNING;
                }

            } else {
                if (digitMatcher.matches() || decimalMatcher.matches()) {
                    return VALIDATE_RESULT_SUCCESS;
                }

            }
        }
        return VALIDATE_RESULT_FAILURE;
    }

    /**
     * 验证数量.
     *
     * @param amount 数量
     * @return 是否通过验证
     */
    private boolean checkAmount(String amount) {
        if (amount == null) {
            return false;
        }
        // Uses the check for this page's side; only VALIDATE_RESULT_SUCCESS counts as valid.
        if (isBuyMode) {
            if (checkBuyAmount(amount) == VALIDATE_RESULT_SUCCESS) {
                return true;
            } else {
                return false;
            }
        } else {
            if (checkSellAmount(amount) == VALIDATE_RESULT_SUCCESS) {
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * 验证卖出数量.
     *
     * @param amount 数量
     * @return 验证情况
     */
    private int checkSellAmount(String amount) {
        // Examples: "300" gives 3, "20000000000" gives 1, "0" or "" gives 0; digits too long for a
        // long throw NumberFormatException, which is printed, and also end at 0.
        if (isDigital(amount)) {
            try {
                if (Long.parseLong(amount) > maxValue) {
                    return 1;
                } else {
                    return VALIDATE_RESULT_SUCCESS;
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 验证买入数量.
     *
     * @param amount 数量
     * @return 验证情况
     */
    private int checkBuyAmount(String amount) {
        // Same rules and results as checkSellAmount, with VALIDATE_RESULT_FAILURE (also 0) as the
        // fallback.
        if (isDigital(amount)) {
            try {
                if (Long.parseLong(amount) > maxValue) {
                    return 1;
                } else {
                    return VALIDATE_RESULT_SUCCESS;
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return VALIDATE_RESULT_FAILURE;
    }

    /**
     * 是否是正整数
     *
     * @param input 输入字符串
     * @return 是否为正整数
     */
    public boolean isDigital(String input) {
        // matches() covers the whole string: "100" passes while "0", "010", "-5" and "" fail. A
        // null input throws NullPointerException, which is why checkAmount tests for null first.
        Matcher matcher = positiveIntPattern.matcher(input);
        return matcher.matches();
    }


    private void gotoLogin() {
        // Posts EVENT_LOGIN to uiHandler, then executes action request (0, 2602) with
        // setAddToStack(false).
        Message msg = new Message();
        msg.what = EVENT_LOGIN;
        uiHandler.sendMessage(msg);
        ActionRequest2 requestAction = new ActionRequest2(0, 2602);
        requestAction.setAddToStack(false);
        MiddlewareProxy.executorAction(requestAction);
    }

    /**
     * 释放搜索相关的适配器
     */
    private void releaseSearchAdapters(boolean releaseLocal) {
        // Whenever present, the search log adapter is unregistered, emptied and set to null, so
        // callers must expect null until refreshSearchLog builds a new one; the local adapter's
        // cursor is closed and the adapter dropped only when releaseLocal is true, as in onRemove.
        if (releaseLocal && localSearchAdapter != null) {
            localSearchAdapter.closeCursor();
            localSearchAdapter.notifyDataSetChanged();
            localSearchAdapter.setKeyboardListener(null);
            localSearchAdapter = null;
        }
        if (searchLogAdapter != null) {
            MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
            searchLogAdapter.clearItems();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view: next step submits the order, minus and plus step the
        // price, the footer button clears the log, and the two limit cells copy their price.
        ValueHolder failure = new ValueHolder(this);
        final Message msg = new Message();
        if (v == searchButton) {
            // 隐藏keyboard
            if (null != keyboard) {
                keyboard.hideKeyboard();
            }
            // An empty code is reported here with message 4 and index 0 before any request is
            // built.
            String curCode = stockCodeInput.getText().toString();
            if (null == curCode || "".equals(curCode)) {
                ValueHolder.setIndex(failure, 0);
                ValueHolder.setText(failure, getResources().getString(R.string.wt_code_failure_empty_txt));
                msg.what = 4;
                msg.obj = failure;
                uiHandler.sendMessage(msg);
                return;
            }
            // The code is stored in the runtime data manager for this side before the request goes
            // out.
            if (isBuyMode) {
                RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (dataManager != null) {
                    dataManager.setBuyStockCode(curCode);
                }
                requestBuy();
            } else {
                RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (dataManager != null) {
                    dataManager.setSellStockCode(curCode);
                }
                requestSell();
            }

        } else if (v == priceMinusView) {
            String strPrice = priceInput.getText().toString();
            if (null != strPrice && !"".equals(strPrice)) {
                priceInput.requestFocus();
                double price;
                try {
                    price = Double.parseDouble(strPrice);
                } catch (NumberFormatException e) {
                    return;
                }
                // The step is subtracted only while the result stays above zero: at 0.01 with a
                // 0.01 step the price stays 0.01.
                price = price - priceStep > 0 ? price - priceStep : price;
                // The format has as many decimals as the step: with 0.01 it is "#0.00", so 10.50
                // minus the step shows "10.49"; with 0.001 it shows three decimals.
                setPriceText(getPriceFormat("" + priceStep).format(price));
                Editable ea = priceInput.getText();
                if (ea != null) {
                    String text = ea.toString();
                    if (text != null) {
                        // Moves the cursor to the end so further typing appends to the new price.
                        Selection.setSelection(ea, text.length());
                    }
                }
            }

        } else if (v == pricePlusView) {
            String strPrice = priceInput.getText().toString();
            if (null != strPrice && !"".equals(strPrice)) {
                priceInput.requestFocus();
                double price;
                try {
                    price = Double.parseDouble(strPrice);
                } catch (NumberFormatException e) {
                    return;
                }
                price += priceStep;
                // Adds one step with the same decimal format; no upper bound is applied when
                // increasing.
                setPriceText(getPriceFormat("" + priceStep).format(price));
                Editable ea = priceInput.getText();
                if (ea != null) {
                    String text = ea.toString();
                    if (text != null) {
                        Selection.setSelection(ea, text.length());
                    }
                }
            }
        } else if (v == clearLogButton) {
            // clearSearchLog acts only while the footer is visible.
            clearSearchLog();
            BehaviorReporter.reportText("qingchusousuojilu");
        } else if (v.getId() == R.id.upLimitCell) {
            String strValue = upLimitValue.getText().toString();
            // "--" marks an empty limit value, so nothing is copied.
            if (TextUtils.isEmpty(strValue) || "--".equals(strValue)) {
                return;
            }

            // The flag is set before setPriceText so the copied price plays the pop animation.
            priceFromSelection = true;
            setPriceText(strValue);

        } else if (v.getId() == R.id.downLimitCell) {
            String strValue = downLimitValue.getText().toString();
            if (TextUtils.isEmpty(strValue) || "--".equals(strValue)) {
                return;
            }

            priceFromSelection = true;
            setPriceText(strValue);
        }
    }

    private void clearSearchLog() {
        // Deletes all stored log rows, then empties the adapter with a null cursor and hides the
        // footer; with the footer already hidden nothing is deleted.
        if (View.VISIBLE == searchLogFooter.getVisibility()) {
            MiddlewareProxy.delAllSearchLogData();
            if (searchLogAdapter != null) {
                searchLogAdapter.updateCursor((Cursor) null);
                searchLogAdapter.notifyDataSetChanged();
                searchLogFooter.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 根据价格步长的小数位数获取格式化对象
     *
     * @param priceText 价格步长文本
     * @return 格式化对象
     */
    private DecimalFormat getPriceFormat(String priceText) {
        // Counts the characters after the first dot: "0.01" has 2, so the shared two-decimal
        // format is returned; "0.001" has 3 and builds "#0.000".
        String subStr = priceText.substring(priceText.indexOf(".") + 1);

        int dotLength = subStr.length();
        if (dotLength < 3) {
            return priceFormat;
        } else {
            StringBuffer stringBuffer = new StringBuffer("#0.");
            for (int i = 0; i < dotLength; i++) {
                stringBuffer.append("0");
            }
            return new DecimalFormat(stringBuffer.toString());
        }
    }

    private void onEditFocusChange(View view, boolean hasFocus) {
        // Only gaining focus matters: the keyboard type is updated for the focused field, and
        // focusing the code field moves its cursor to the end and opens search mode with the
        // search list.
        if (hasFocus && (view instanceof EditText)) {
            updateKeyboardType(view);
            /** 代码输入框获得焦点时切换到搜索模式 */
            if (view == stockCodeInput) {
                Editable ea = stockCodeInput.getText();
                if (ea != null) {
                    String text = ea.toString();
                    if (text != null) {
                        Selection.setSelection(ea, text.length());
                    }
                }
                showSearchMode();
                showSearchList();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        String code = null;
        // The history list yields a logged search-log code on the buy page and a holdings code on
        // the sell page; a search-result tap reads from whichever adapter is attached, logs the
        // code and clears the amount. All paths end in changeStock with event 6.
        if (parent == historyList) {
            if (isBuyMode) {
                if (null == searchLogAdapter) {
                    return;
                }
                code = searchLogAdapter.getCode(position);
                recordSearchLog(code);
                BehaviorReporter.reportText("lishidianji");
            } else {
                if (null == stockListAdapter) {
                    return;
                }
                code = stockListAdapter.getCode(position);
            }
        } else if (parent == searchResultList) {
            ListAdapter adapter = searchResultList.getAdapter();
            if (adapter instanceof ZxListAdapter) {
                // The service list keeps the code where the adapter's getName reads (StockSearch
                // reads it so too).
                code = ((ZxListAdapter) adapter).getName(position);
                StockInfo stockInfo = (StockInfo) ((ZxListAdapter) adapter).getItem(position);
                if (stockInfo != null) {
                    MiddlewareProxy.judgeAndMergeStockInfoToDB(stockInfo);
                }
            } else {
                code = ((SearchResultAdapter2) adapter).getCodeAt(position);
            }
            BehaviorReporter.reportText("jieguodianji");
            recordSearchLog(code);
            amountInput.setText(null);
        }
        // A null code still replaces currentStock with an empty StockInfo but posts no message.
        changeStock(code, 6);
    }

    /**
     * 处理按键事件，返回键时收起键盘并退出搜索模式
     */
    private boolean handleKeyDown(View view, int keyCode, KeyEvent event) {
        boolean handled;
        // Only ACTION_DOWN is handled. Back hides the keyboard, and if the code field had focus
        // and search mode was open, the stock panel returns and the field is reset to the current
        // stock's code or emptied, discarding unconfirmed search text; the last assignment decides
        // the return value.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handled = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK && keyboard != null) {
                handled = keyboard.hideKeyboard();
                if (keyboard.getFocusedView() == stockCodeInput) {
                    handled = showStockPanel(false);
                    if (handled) {
                        if (currentStock != null) {
                            stockCodeInput.setText(currentStock.type);
                        } else {
                            stockCodeInput.setText(null);
                        }
                    }
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * 搜索模式下恢复股票面板
     *
     * @return 是否从搜索模式恢复
     */
    private boolean showStockPanel(boolean animEnd) {
        boolean restored;
        // showSearchMode is what sets the quote view GONE, so its visibility serves here as the
        // search-mode test.
        if (stockDataView.getVisibility() == View.GONE) {
            hideSearchMode();
            restoreViews(animEnd);
            restored = true;
        } else {
            restored = false;
        }
        return restored;
    }

    /**
     * 根据代码所属市场设置数量输入框的键盘类型
     */
    private void updateKeyboardType(View view) {
        // Only the amount field is affected: with text in the code field, type 4 is used for a
        // market that MiddlewareProxy.isHSABMarket accepts and type 3 for others; with an empty
        // code field and the binding on this field, type 3.
        if (view == amountInput) {
            KeyboardBinding binding = null;
            if (keyboard != null) {
                binding = keyboard.getBinding(view);
            }
            if (binding != null && binding.getView() != null) {
                if (stockCodeInput != null && stockCodeInput.getText() != null
                        && !"".equals(stockCodeInput.getText().toString()) || binding.getView() != amountInput) {
                    if (!MiddlewareProxy.isHSABMarket(
                            MiddlewareProxy.getStockMarket(stockCodeInput.getText().toString()))) {
                        binding.setKeyboardType(3);
                    } else {
                        binding.setKeyboardType(4);
                    }
                } else {
                    binding.setKeyboardType(3);
                }
            }
        }
    }

    private void showSearchMode() {
        // Hides the quote view, stock name and title icon, sets the container's right margin to
        // rightMarginShown and enables local suggestions; titleIcon comes from getTitleStruct, so
        // the title bar must be built first.
        inSearchMode = true;
        stockDataView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);
        titleIcon.setVisibility(View.GONE);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.search_mode_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.rightMargin = rightMarginShown;
        layout.setLayoutParams(layoutParams);
        localSearchAdapter.setEnabled(true);
    }

    private void hideSearchMode() {
        // Reverses showSearchMode and also hides the suggestion list.
        inSearchMode = false;
        localSearchAdapter.setEnabled(false);
        stockDataView.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.GONE);
        stockNameView.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.VISIBLE);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.search_mode_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.rightMargin = rightMarginHidden;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * The list container and linerLayout2 become INVISIBLE rather than GONE, so their layout space
     * stays reserved and restoreViews recognises the state by checking for INVISIBLE.
     */
    private void showSearchList() {
        ((RelativeLayout) findViewById(R.id.search_list_container)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.linerLayout2)).setVisibility(View.INVISIBLE);
        if (!isBuyMode) {
            // On the sell page an empty request is sent under REQUEST_DELAY_OFFSET before the log
            // is refreshed.
            MiddlewareProxy.request(REQUEST_DELAY_OFFSET, 1808, getInstanceId(), "");
        }
        refreshSearchLog();
        // The panel opens only when the code field is empty.
        if (stockCodeInput.getText().toString().length() < 1) {
            searchPanel.setVisibility(View.VISIBLE);
        }
    }

    private void refreshSearchLog() {
        // The buy page reuses the adapter with a fresh cursor, or builds, registers and attaches a
        // new one when onBackground has dropped it; the footer shows only when entries exist. The
        // sell page leaves historyList on its holdings adapter and just sets searchLogAdapter to
        // an empty, unattached adapter, which recordSearchLog then updates.
        if (isBuyMode) {
            Cursor searchLogCursor = getSearchLogCursor();
            if (searchLogAdapter != null) {
                searchLogAdapter.updateCursor(searchLogCursor);
            } else {
                searchLogAdapter = new SearchLogAdapter(getContext(), searchLogCursor);
                MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
                historyList.setAdapter(searchLogAdapter);
                searchLogAdapter.notifyDataSetChanged();
            }
            if (searchLogAdapter != null && searchLogAdapter.getCount() > 0) {
                searchLogFooter.setVisibility(View.VISIBLE);
            } else {
                searchLogFooter.setVisibility(View.GONE);
            }
        } else {
            searchLogAdapter = new SearchLogAdapter(getContext(), null);
        }
    }

    private void restoreViews(boolean animEnd) {
        // Undoes showSearchList: INVISIBLE containers become VISIBLE again, and a visible search
        // panel plays the slide animation whose listener receives animEnd.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.search_list_container);
        if (layout.getVisibility() == View.INVISIBLE) {
            layout.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.linerLayout2)).setVisibility(View.VISIBLE);
        }
        if (searchPanel.getVisibility() == View.VISIBLE) {
            slideAnimation.setAnimationListener(new SlideAnimationListener(this, animEnd));
            searchPanel.startAnimation(slideAnimation);
        }
    }

    private void initKeyboard() {
        // Builds a keyboard only when none exists or the old one is no longer valid, binding the
        // code field with type 0, price with 2 and amount with 4 (updateKeyboardType later
        // switches the amount between 3 and 4), then registers it with the current page.
        if (keyboard == null || !keyboard.isValid()) {
            keyboard = new HexinKeyboard(getContext());
            KeyboardBinding codeBinding = new KeyboardBinding(stockCodeInput, 0);
            keyboard.addBinding(codeBinding);
            KeyboardBinding priceBinding = new KeyboardBinding(priceInput, 2);
            keyboard.addBinding(priceBinding);
            KeyboardBinding amountBinding = new KeyboardBinding(amountInput, 4);
            keyboard.addBinding(amountBinding);
            keyboard.setFocusChangeListener(keyboardCallback);
            TransactionViewListener viewListener = new TransactionViewListener(this);
            keyboard.addKeyActionListener(viewListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    /**
     * 代码输入框确认键：选中搜索结果第一项，或按输入的代码切换股票
     */
    private void onKeyboardConfirm(int keyCode, View view) {
        // Acts only when the code field's IME action id is 7. With the suggestion list visible,
        // the first row of the attached adapter is taken (event 6); with no rows, or the list
        // hidden, typed text that HexinUtils.checkStockCode accepts is used directly (event 8),
        // and anything else posts message 12.
        if (stockCodeInput != null && stockCodeInput.getImeActionId() == 7) {
            if (searchResultList.getVisibility() == View.VISIBLE) {
                int count;
                String code;
                if (searchResultList.getAdapter() instanceof SearchResultAdapter2) {
                    count = localSearchAdapter.getCount();
                    code = localSearchAdapter.getCodeAt(0);
                } else {
                    count = stockSearchAdapter.getCount();
                    code = stockSearchAdapter.getName(0);
                }
                if (count > 0) {
                    try {
                        recordSearchLog(code);
                        changeStock(code, 6);
                    } catch (Exception e) {
                        // 忽略切换失败
                    }
                } else {
                    String input = stockCodeInput.getText().toString();
                    if (HexinUtils.checkStockCode(input)) {
                        changeStock(input, 8);
                    } else {
                        uiHandler.sendEmptyMessage(12);
                    }
                }
            } else {
                String input = stockCodeInput.getText().toString();
                if (HexinUtils.checkStockCode(input)) {
                    changeStock(input, 8);
                } else {
                    uiHandler.sendEmptyMessage(12);
                }
            }
        }
    }

    /**
     * 仓位快捷键：按全仓、半仓、1/3仓、1/4仓填写数量
     */
    private void onPositionKey(int keyCode, View view, int[] keyCodes) {
        // Fills the focused field from holdingQty rounded down to lots of 100 by integer division:
        // with 1250, a quarter gives 312 then 300, a third 416 then 400, half 625 then 600, and
        // full gives 1200 on the buy page but the unrounded 1250 on the sell page. Unknown keys
        // write 0.
        if (view instanceof EditText) {
            EditText text = (EditText) view;
            String behavior = getBehaviorPrefix();
            int quantity = holdingQty;
            switch (keyCode) {
                case -60003:
                    behavior = behavior + "jp.1/4cang";
                    quantity = quantity / 4 / 100 * 100;
                    break;
                case -60002:
                    behavior = behavior + "jp.1/3cang";
                    quantity = quantity / 3 / 100 * 100;
                    break;
                case -60001:
                    behavior = behavior + "jp.bancang";
                    quantity = quantity / 2 / 100 * 100;
                    break;
                case -60000:
                    behavior = behavior + "jp.quancang";
                    if (isBuyMode) {
                        quantity = quantity / 100 * 100;
                    }
                    break;
                default:
                    quantity = 0;
                    break;
            }
            text.setText(String.valueOf(quantity));
            // The behavior string is never null here, so the prefix plus the key suffix, such as
            // "jybuy.jp.bancang", is saved on each call, and an unknown key saves the bare prefix.
            if (behavior != null) {
                MiddlewareProxy.saveBehaviorStr(behavior);
            }
        }
    }

    private String getBehaviorPrefix() {
        return isBuyMode ? "jybuy." : "jysell.";
    }

    public void clear(boolean isClearStockCode) {
        // Resets name and limit labels to placeholders, forgets both limit prices, hides the hint,
        // empties the code field only when asked, clears focus and clears the runtime manager's
        // current stock.
        stockNameView.setText("股票名称");
        downLimitLabel.setText("跌停价");
        upLimitLabel.setText("涨停价");
        downLimitValue.setText("");
        upLimitValue.setText("");
        downLimitPrice = null;
        upLimitPrice = null;
        hintView.setVisibility(View.INVISIBLE);
        if (isClearStockCode) {
            stockCodeInput.setText(null);
        }
        clearFocus();
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setCurrentStock((StockInfo) null);
        }
    }

    /**
     * 清除五档数据
     */
    private void clearStockData() {
        stockDataView.clearData();
    }

    /**
     * 切换当前股票
     */
    private void changeStock(String code, int currentEvent) {
        // Builds a fresh StockInfo from the code alone, so earlier fields on currentStock, such as
        // a preset price and amount, are dropped; the quote view requests at once, and the posted
        // what value is 6 for list picks and 8 for typed codes.
        if (null != keyboard) {
            keyboard.hideKeyboard();
        }
        currentStock = new StockInfo(null, code);
        stockDataView.setStockInfo(currentStock);
        stockDataView.request();
        if (code != null) {
            final Message msg = new Message();
            msg.what = currentEvent;
            msg.obj = code;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * 写入搜索记录.
     *
     * @param log_id 股票代码
     */
    private void recordSearchLog(String log_id) {
        // Stores the code, reloads the log cursor into searchLogAdapter and reports the code with
        // searchSource; the adapter is used without a null check, so initViews or refreshSearchLog
        // must have set it.
        if (log_id != null) {
            MiddlewareProxy.recordSearchLog(log_id);
            searchLogAdapter.updateCursor(getSearchLogCursor());
            BehaviorReporter.reportValues(log_id, searchSource);
        }
    }

    /**
     * 变换当前股票代码.
     *
     * @param value 股票编码
     */
    private void requestStockInfo(String value) {
        // The value only gates the call; the request reads the code from stockCodeInput, not from
        // value.
        if (null != stockCodeInput && null != value) {
            if (isBuyMode) {
                requestBuyStockInfo();
            } else {
                requestSellStockInfo();
            }

        }
    }

    /**
     * 买入时请求根据股票代码获取对应的股票信息.
     */
    private void requestBuyStockInfo() {
        String reqInfo = buildStockInfoRequest("4491");
        if (reqInfo != null) {
            int instanceId = getInstanceId();
            MiddlewareProxy.request(REQUEST_BUY_OFFSET, 1804, instanceId, reqInfo);
        }
    }

    /**
     * 卖出时请求根据股票代码获取对应的股票信息.
     */
    private void requestSellStockInfo() {
        String reqInfo = buildStockInfoRequest("4514");
        if (reqInfo != null) {
            int instanceId = getInstanceId();
            MiddlewareProxy.request(REQUEST_OTHER_OFFSET, 1805, instanceId, reqInfo);
        }
    }

    /**
     * 改变股票代码请求.
     *
     * @param pageId 请求控制ID
     * @return 请求内容，代码为空时返回null
     */
    private String buildStockInfoRequest(String pageId) {
        // Example for code 600000 on the buy page, one pair per line: reqtype=262144, ctrlcount=1,
        // ctrlid_0=2102, ctrlvalue_0=600000, reqctrl=4491. An empty field gives null and the
        // callers then send nothing.
        String curCode = stockCodeInput.getText().toString();
        String reqInfo = null;
        if (null != curCode && !"".equals(curCode)) {
            StringBuilder reqBuilder = new StringBuilder();
            reqBuilder.append("reqtype=262144").append("\n").append("ctrlcount=1").append("\n")
                    .append("ctrlid_0=2102").append("\n").append("ctrlvalue_0=")
                    .append(curCode).append("\n").append("reqctrl=").append(pageId);
            reqInfo = reqBuilder.toString();
        }
        return reqInfo;
    }

    /**
     * 获取实例ID.
     *
     * @return 实例ID，失败时为-1
     */
    private int getInstanceId() {
        // When allocateInstanceId throws QueueFullException the trace is printed and -1 is
        // returned.
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }


    /**
     * 解析股票信息查询结果.
     *
     * @param response 数据
     */
    private void handleQueryResponse(QueryResponse response) {
        // Each field arrives as a newline-separated string whose value is the second part, e.g.
        // "x\n12.34" yields "12.34"; a string with one part is kept whole.
        if (null != response) {
            // 2103 证券简称
            stockName = response.getValue(2103);
            if (null != stockName) {
                String[] stockNameArray = stockName.split("\n");
                if (stockNameArray.length > 1) {
                    stockName = stockNameArray[1];
                }
                if (null != stockNameView) {
                    stockNameView.setText(stockName);
                }
            }

            /**
             * 设置股票精度
             */
            int stockPrecision = 3;
            if (null != stockCodeInput) {
                stockPrecision = getPricePrecision(stockCodeInput.getText().toString());
            }

            //跌停价	36617
            downLimitPrice = response.getValue(36617);
            if (null != downLimitPrice) {
                String[] downLimitArray = downLimitPrice.split("\n");
                if (downLimitArray.length > 1) {
                    downLimitPrice = formatPrice(downLimitArray[1], stockPrecision);
                }
                if (null != downLimitValue) {
                    // showingProfit ends as set by the last of four fields present, in this order:
                    // down limit (false), interest (true), up limit (false), full price (true); a
                    // reply with only both limits leaves it false, so checkPrice keeps its range
                    // check.
                    showingProfit = false;
                    downLimitLabel.setText("跌停");
                    downLimitValue.setText(downLimitPrice);
                }

            }
            //利息	36657
            profitValue = response.getValue(36657);
            if (null != profitValue) {
                String[] profitArray = profitValue.split("\n");
                if (profitArray.length > 1) {
                    profitValue = profitArray[1];
                }
                if (null != downLimitValue) {
                    showingProfit = true;
                    int plusColor = ThemeManager.getColor(getContext(), R.color.transaction_plus_value_txt_color);
                    downLimitValue.setTextColor(plusColor);
                    downLimitLabel.setText("利息");
                    downLimitValue.setText(profitValue);
                }

            }
            //涨停价	36616
            upLimitPrice = response.getValue(36616);
            if (null != upLimitPrice) {
                String[] upLimitPriceArray = upLimitPrice.split("\n");
                if (upLimitPriceArray.length > 1) {
                    upLimitPrice = formatPrice(upLimitPriceArray[1], stockPrecision);
                }
                if (null != upLimitValue) {
                    showingProfit = false;
                    upLimitLabel.setText("涨停");
                    upLimitValue.setText(upLimitPrice);
                }

            }
            // 全价	36656
            totalPrice = response.getValue(36656);
            if (null != totalPrice) {
                String[] totalPriceArray = totalPrice.split("\n");
                if (totalPriceArray.length > 1) {
                    totalPrice = totalPriceArray[1];
                }
                if (null != upLimitValue) {
                    showingProfit = true;
                    upLimitLabel.setText("全价");
                    upLimitValue.setText(totalPrice);
                }
            }


            //可卖出	36620

            /**
             * 可买/可卖数量及单位
             */
            String holdCountString = response.getValue(36620);
            // For 36620 and 36614 alike, three parts give count and unit, two give the count with
            // unit "股", and one gives an empty count; the count goes to uiHandler as message 11,
            // and both fields may post, in this order.
            if (null != holdCountString) {
                String[] holdCountArray = holdCountString.split("\n");
                String holdCount;
                if (holdCountArray.length > 2) {
                    holdCount = holdCountArray[1];
                    unit = holdCountArray[2];
                } else {
                    holdCount = holdCountArray.length > 1 ? holdCountArray[1] : "";
                    unit = "股";
                }
                Message msg = uiHandler.obtainMessage(11, holdCount);
                uiHandler.sendMessage(msg);
            }
            //可买入	36614
            String holdingText = response.getValue(36614);
            if (null != holdingText) {
                String[] holdingArray = holdingText.split("\n");
                String holdCount;
                if (holdingArray.length > 2) {
                    holdCount = holdingArray[1];
                    unit = holdingArray[2];
                } else {
                    holdCount = holdingArray.length > 1 ? holdingArray[1] : "";
                    unit = "股";
                }
                Message msg = uiHandler.obtainMessage(11, holdCount);
                uiHandler.sendMessage(msg);
            }

            // 委托价格	2127
            String priceText = response.getValue(2127);
            if (null != priceText) {
                String[] pricearr = priceText.split("\n");
                if (pricearr.length > 1) {
                    priceText = formatPrice(pricearr[1], stockPrecision);
                }
                // Strips a newline left when the split gave one part, e.g. "10.5\n" splits to one
                // part and becomes "10.5".
                priceText = priceText.replaceAll("\n", "");
                if (priceInput != null) {
                    // A preset on currentStock wins once: its name and rank fill price and amount,
                    // then clearNumber consumes it. Otherwise the server price is used unless an
                    // amount was kept (selectedCode non-zero) with a usable last price, which
                    // onForeground already restored.
                    if (currentStock != null && currentStock.hasValidNumber()) {
                        setPriceText("" + currentStock.name);
                        amountInput.setText("" + currentStock.rank);
                        currentStock.clearNumber();
                    } else if (selectedCode == 0 || !isLastPriceValid()) {
                        setPriceText(priceText);
                    }
                }
                // The step comes from the formatted price, so a price formatted to two decimals
                // gives a step of 0.01.
                updatePriceStep(priceText);

            }
        }
    }

    /**
     * 上次价格是否为空或为数值
     */
    private boolean isLastPriceValid() {
        // True for empty text or text that HexinUtils.isNumerical accepts.
        return TextUtils.isEmpty(lastPriceText) || HexinUtils.isNumerical(lastPriceText);
    }

    /**
     * 计算步长
     * @param priceString 价格
     */
    private void updatePriceStep(String priceString) {
        // Divides 1 by ten once per character after the dot: "10.50" gives 0.01 and "3.125" gives
        // 0.001.
        String subStr = priceString.substring(priceString.indexOf(".") + 1);

        int len = subStr.length();
        double txStep = 1.d;
        for (int i = 0; i < len; i++) {
            txStep /= 10;
        }
        priceStep = txStep;

    }

    /**
     * 进行价格格式化
     *
     * @param valueStr  价格
     * @param precision 小数位数
     * @return 格式化后的价格
     */
    private String formatPrice(String valueStr, int precision) {
        // Precision 3 returns the input unchanged. With 2: "12.3" gives "12.30" (one zero
        // appended), "12" gives "12.00", and a string starting with the dot gives "0.00"; a longer
        // fraction such as "12.345" has its dot-and-digits part passed to HexinUtils.hxSubstring
        // with end precision + 1.
        if (valueStr == null || precision == 3) {
            return valueStr;
        }

        int indexDot = valueStr.indexOf("."); // 定位小数点

        StringBuffer priceBuffer = new StringBuffer();
        StringBuffer formatBuffer = new StringBuffer();

        if (indexDot > 0) { // 带有小数点的处理
            formatBuffer.append(valueStr.substring(0, indexDot));
            String subStr = valueStr.substring(indexDot);
            int len = subStr.length();
            // len counts the dot too, so precision + 1 characters means precision decimals.
            if (len >= precision + 1) {
                subStr = HexinUtils.hxSubstring(subStr, 0, precision + 1);
                if (subStr != null) {
                    formatBuffer.append(subStr);
                }
            } else {
                int gap = precision + 1 - len; // 距离精度小数位的差值
                if (gap > 0) {
                    // 先添加原有的数
                    formatBuffer.append(subStr);
                    // 然后进行补零操作
                    for (int i = 0; i < gap; i++) {
                        formatBuffer.append("0");
                    }
                }
            }

            priceBuffer.append(formatBuffer);
        } else if (indexDot < 0) { // 没有小数点，补小数位
            priceBuffer.append(valueStr).append(".");
            for (int i = 0; i < precision; i++) {
                priceBuffer.append("0");
            }
        } else { // 小数点在首位
            priceBuffer.append("0.");
            for (int i = 0; i < precision; i++) {
                priceBuffer.append("0");
            }
        }

        return priceBuffer.toString();
    }

    /**
     * 根据股票代码判断价格小数位数.
     *
     * @param stockCode 股票代码
     * @return 小数位数
     */
    private int getPricePrecision(String stockCode) {
        // Returns 2 when the code starts with any configured prefix, else 3; an empty code or an
        // empty prefix list also gives 3. With the built-in list, "600000" matches "6" and gives
        // 2.
        if (stockCode != null && stockCode.length() != 0 && codePrefixes != null && codePrefixes.length != 0) {
            int length = codePrefixes.length;
            for (int i = 0; i < length; i++) {
                if (stockCode.startsWith(codePrefixes[i])) {
                    return 2;
                }
            }
        } else {
            return 3;
        }
        return 3;
    }

    /**
     * 处理返回的表格.
     *
     * @param struct 表格
     */
    private void handleStockTable(StuffTableStruct struct) {
        // Copies columns 2103 and 2102 of each row into a StockRowItem; a missing column stores
        // null and a null cell stores "". The old list is cleared only when the reply has rows, so
        // an empty reply leaves the previous list shown.
        if (null == stockListAdapter || null == struct) {
            return;
        }
        int[] mContentId = {2103, 2102};
        ArrayList list = stockListAdapter.getItems();
        if (list != null) {
            int rows = struct.getRowCount();
            if (rows > 0) {
                list.clear();
            }
            for (int i = 0; i < rows; i++) {

                StockRowItem stockRow = new StockRowItem(stockListAdapter);
                for (int j = 0; j < mContentId.length; j++) {

                    String[] stocks = struct.getStringArray(mContentId[j]);
                    String content = null;
                    if (stocks != null && stocks.length > 0) {
                        // Each non-empty column is indexed by row, so it must hold at least
                        // getRowCount() entries.
                        content = stocks[i];
                        if (null == content) {
                            content = "";
                        }
                    }

                    stockRow.setValue(mContentId[j], content);
                }
                list.add(stockRow);
            }
            stockListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示信息对话框.
     *
     * @param dialogMsg 信息
     */
    private void showDialogMessage(DialogMessage dialogMsg) {
        // Replies 3016 and 3020 open the two-button order confirmation, titled by side with
        // side-specific confirm text, and remove the pending timeout; any other id opens a
        // single-button notice whose dismiss listener receives that id. A missing title or content
        // shows nothing.
        if (null == dialogMsg) {
            return;
        }
        int reqId = dialogMsg.getId();
        String title = dialogMsg.getTitle();
        String message = dialogMsg.getContent();
        if (null == title || null == message) {
            return;
        }
        message = message.trim();
        if (reqId == 3016 || reqId == 3020) {
            String right = isBuyMode ? "确认买入" : "确认卖出";
            String left = getResources().getString(R.string.alert_dialog_cancel);
            String buyorsell = getResources().getString(R.string.wt_shouye_query_buy_sub_buy);

            buyorsell = isBuyMode ? getResources().getString(R.string.wt_shouye_query_buy_sub_buy) : getResources().getString(
                    R.string.wt_shouye_query_sub_sell);
            Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), buyorsell,
                    message, left, right);
            Button yesBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
            yesBtn.setOnClickListener(new TransactionConfirmClickListener(this, dialog));
            Button noBtn = (Button) dialog.findViewById(R.id.dialog_cancel_button);
            noBtn.setOnClickListener(new TransactionCodeClickListener(this, dialog));
            dialog.setOnDismissListener(new TransactionDismissListener(this));
            dialog.show();
            eventHandler.removeMessages(EVENT_REQ_TIMEOUT);
        } else {
            String button = getResources().getString(R.string.alert_dialog_yes);
            Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title, message, button);
            Button yesBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
            yesBtn.setOnClickListener(new TransactionDialogCancelListener(this, dialog));
            dialog.setOnDismissListener(new TransactionRequestDismissListener(this, reqId));
            dialog.show();
        }
    }

    /**
     * 显示错误提示信息对话框.
     *
     * @param holder 错误信息
     */
    private void showErrorDialog(ValueHolder holder) {
        if (null == holder) {
            return;
        }
        // The holder's index (0 code, 1 price, 2 amount from buildEntrustRequest) is handed to the
        // OK button's listener with the dialog.
        int code = ValueHolder.getIndex(holder);
        String message = ValueHolder.getText(holder);
        String title = getResources().getString(R.string.alert_dialog_tips);
        String button = getResources().getString(R.string.alert_dialog_yes);
        Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title, message, button);
        Button yesBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
        yesBtn.setOnClickListener(new TransactionFocusClickListener(this, code, dialog));
        if (!isBuyMode) {
            reqFrameId = REQUEST_BUY_OFFSET;
        }
        dialog.setOnDismissListener(new TransactionRefreshDismissListener(this));
        dialog.show();
    }

    /**
     * 查询委托或者查询成交.
     *
     * @param dialogMessage 信息
     */
    private void showQueryDialog(DialogMessage dialogMessage) {
        if (null == dialogMessage) {
            return;
        }
        // Wraps the server text in a two-button dialog with a fixed title; a null content shows
        // nothing.
        String message = dialogMessage.getContent();
        if (null == message) {
            return;
        }
        String title = getResources().getString(R.string.wt_shouye_query_title);
        String right = getResources().getString(R.string.right);
        String left = getResources().getString(R.string.alert_dialog_cancel);
        Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, message, left, right);
        Button yesBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
        yesBtn.setOnClickListener(new TransactionQueryClickListener(this, dialog));
        Button noBtn = (Button) dialog.findViewById(R.id.dialog_cancel_button);
        noBtn.setOnClickListener(new TransactionCloseClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 显示对话框公共方法
     *
     * @param respPack 数据包
     */
    private void showResultDialog(ResultPacket respPack) {
        if (null == respPack) {
            return;
        }
        String message = respPack.getContent();
        if (null == message) {
            return;
        }
        // Style 0 is a plain two-button dialog and style 1 renders the content as HTML in a
        // Browser view; other styles show nothing. Server-supplied title and button texts override
        // the defaults.
        int dialogStyle = respPack.getDialogStyle();
        String title, right, left;
        if (respPack.getTitle() != null) {
            title = respPack.getTitle();
        } else {
            title = getResources().getString(R.string.weituo_confirm);
        }
        // The confirm text is kept in left and the cancel text in right, and both factory calls
        // below receive right before left.
        if (respPack.getConfirmText() != null) {
            left = respPack.getConfirmText();
        } else {
            left = getResources().getString(R.string.right);
        }
        if (respPack.getCancelText() != null) {
            right = respPack.getCancelText();
        } else {
            right = getResources().getString(R.string.alert_dialog_cancel);
        }
        Dialog dialog = null;
        switch (dialogStyle) {
            case 0:
                dialog = DialogFactory.createTwoButtonDialog(getContext(), title, message, right, left);
                bindDialogButtons(dialog);
                dialog.show();
                break;
            case 1:
                View view = LayoutInflater.from(getContext()).inflate(R.layout.zhongzhi_yingkui_dialog, null);
                dialog = DialogFactory.createSwitchableViewDialog(getContext(), title, view, right, left, false);
                Browser content = (Browser) view.findViewById(R.id.service_content_web);
                content.setBackStackClearListener(new TransactionDialogCallback(this, dialog));
                content.loadData(message, "text/html;charset=UTF-8", null);
                bindDialogButtons(dialog);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 统一窗口的监听事件.
     *
     * @param dialog 对话框
     */
    private void bindDialogButtons(final Dialog dialog) {
        // Buttons missing from the dialog's layout are skipped.
        Button yesBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
        Button noBtn = (Button) dialog.findViewById(R.id.dialog_cancel_button);
        if (null != yesBtn) {
            yesBtn.setOnClickListener(new ConfirmClickListener5(this, dialog));
        }
        if (null != noBtn) {
            noBtn.setOnClickListener(new DismissClickListener6(this, dialog));
        }
    }

    @Override
    public void notifySelectPrice(String price) {
        // Ignores null, empty and "--" prices from the quote view; others fill the price field
        // with the pop animation.
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceFromSelection = true;
            setPriceText(price);
        }
    }

    private void setPriceText(String text) {
        priceInput.setText(text);

        // With empty text the flag stays set, so the next non-empty call animates.
        if (priceFromSelection && !TextUtils.isEmpty(text)) {
            startPriceAnimation(priceInput, priceTextSize);
            priceFromSelection = false;
        }
    }

    @Override
    public void notifySelectStock(StockInfo stock) {
        // Unlike changeStock, keeps the StockInfo as given with all its fields and clears focus
        // instead of hiding the keyboard; message 3 with stock.type follows, as in request().
        amountInput.setText(null);
        currentStock = stock;
        stockDataView.setStockInfo(currentStock);
        stockDataView.request();
        clearFocus();
        final Message msg = new Message();
        msg.what = 3;
        msg.obj = stock.type;
        uiHandler.sendMessage(msg);
    }

    private void startPriceAnimation(TextView priceTxt, float txSize) {
        // The grow runs 1 to 1.5 over 100 ms from the captured base size; the shrink runs 1 to
        // 0.67 over 300 ms from whatever size the text has when it starts, and 1.5 × 0.67 ≈ 1.005.
        if (growAnimator != null && growAnimator.isRunning()) {
            growAnimator.cancel();
        }
        if (shrinkAnimator != null && shrinkAnimator.isRunning()) {
            shrinkAnimator.cancel();
        }
        growAnimator = ValueAnimator.ofFloat(1, 1.5f);
        growAnimator.setDuration(100);
        growAnimator.addUpdateListener(new TextSizeUpdateListener(this, priceTxt, txSize));
        growAnimator.addListener(new PriceGrowListener(this, priceTxt));
        growAnimator.start();

    }

    private void startShrinkAnimation(final TextView textView) {
        shrinkAnimator = ValueAnimator.ofFloat(1, 0.67f);
        float txStart = textView.getTextSize();
        shrinkAnimator.setDuration(300);
        shrinkAnimator.addUpdateListener(new TextSizeAnimationListener(this, textView, txStart));
        shrinkAnimator.addListener(new TextSizeEndListener(this, textView));
        shrinkAnimator.start();
    }

    @Override
    public boolean hideSoftKeyboard() {
        // Returns false whether or not a keyboard was hidden.
        if (null != keyboard) {
            keyboard.hideKeyboard();
        }
        return false;
    }

    /**
     * Keyboard height minus the space from linerLayout2's top to the screen bottom. A reported
     * height of 0 falls back to four panel heights plus 6 px; with no keyboard the height is -1.
     * Example: 1920 px screen, top at 1000 and height 800 give 800 - 920 = -120.
     */
    private int getKeyboardOffset() {
        LinearLayout paddingView = (LinearLayout) findViewById(R.id.linerLayout2);
        Rect paddingRect = new Rect();
        paddingView.getGlobalVisibleRect(paddingRect);
        int paddingHeight = paddingRect.top;
        int pageHeight = getResources().getDisplayMetrics().heightPixels;
        int diff = pageHeight - paddingHeight;

        int keyboardHeight = -1;
        if (keyboard != null) {
            keyboardHeight = keyboard.getKeyboardHeight();
        }
        if (keyboardHeight == 0) {
            keyboardHeight = getResources().getDimensionPixelSize(R.dimen.weituo_entrust_panel_height) * 4 + 6;
        }
        return keyboardHeight - diff;
    }

    private void startStockSearch(String keyword) {
        // requestSeq is bumped before the query is queued on the thread pool; requestStockSearch
        // drops a response whose seq argument no longer equals it.
        requestSeq++;
        ThreadPool.getInstance().execute(new QueryRunnable(this, keyword));
    }

    /**
     * 请求股票联想搜索列表byHttp.
     *
     * @param query 查询条件
     * @return 是否解析出数据
     */
    private boolean requestStockSearch(String query, int reqPackageId) {
        String url = String.format(getResources().getString(R.string.stock_query_url_new), query);
        Logger.debug("AM_SEARCHER", "Transaction requestStockSearchString url=" + url);
        HttpResponse2 msg;
        try {
            msg = HttpClient2.request(url.trim(), null, true, 3000, 3000);
            // A response is used only when non-null, still the latest request number and still
            // matching searchKeyword; status 200 or -2 is decoded by charset (GBK when none is
            // given) and parsed, while any other status sets searchFailed.
            if (null != msg && reqPackageId == requestSeq) {
                Logger.debug("AM_SEARCHER", "Transaction requestStockSearchString msg.code=" + msg.code);
                if (msg.code == 200 || msg.code == -2) {
                    if (msg.body != null && query.equals(searchKeyword)) {
                        String result;
                        if ("gbk".equalsIgnoreCase(msg.charset)) {
                            result = new String(msg.body, "GBK");
                        } else if ("utf-8".equalsIgnoreCase(msg.charset)) {
                            result = new String(msg.body, "UTF-8");
                        } else {
                            // 来自于缓存，数据没有编码格式信息
                            result = new String(msg.body, "GBK");
                        }
                        if (null != result && !"".equals(result.trim())) {
                            return parseStockSearchData(result, query);
                        }
                    }
                } else {
                    searchFailed = true;
                }

            }
            // Reached on each path that does not return parsed data, including stale and failed
            // responses.
            Logger.debug("AM_SEARCHER", "Transaction 包丢弃或者异常mReqPackageId=" + requestSeq + ",reqPackageId" + reqPackageId);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理Http数据.
     *
     * @param response 返回数据
     * @param query  查询条件
     * @return 是否解析出数据
     */
    private boolean parseStockSearchData(String response, String query) {
        Logger.debug("AM_SEARCHER", "Transaction parseStockSearchData");
        if (null == response || "".equals(response)) {
            return false;
        }
        // Each line with exactly four "|"-separated parts becomes a StockInfo (type, code, pageId,
        // marketId), so "a|b|c|d" yields one entry; other lines are skipped. At least one entry
        // posts the list to eventHandler and returns true.
        String[] stockstrs = response.split("\n");
        ArrayList stocks = new ArrayList();
        if (null != stockstrs && stockstrs.length > 0) {
            for (String stockstr : stockstrs) {
                String[] parts = stockstr.split("\\|");
                if (null != parts && parts.length == 4) {
                    StockInfo stock = new StockInfo();
                    stock.type = parts[0];
                    stock.code = parts[1];
                    stock.pageId = parts[2];
                    stock.marketId = parts[3];
                    stocks.add(stock);
                }
            }
            if (stocks.size() > 0) {
                // 处理显示数据
                dispatchShowServiceData(stocks, query);
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * 分发显示自选下拉数据.
     *
     * @param codes     股票代码列表
     * @param searchkey 对应的搜索代码
     */
    public void dispatchShowServiceData(ArrayList codes, String searchkey) {
        Logger.debug("AM_SEARCHER", "Transaction dispatchShowServiceData");
        // The list travels as obj and the search key in the bundle under "bundle_key";
        // eventHandler runs on the main looper, moving the display work to the UI thread.
        final Message msg = new Message();
        msg.what = 3;
        msg.obj = codes;
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key", searchkey);
        msg.setData(bundle);
        eventHandler.sendMessage(msg);
    }

    /**
     * 展示本地查询结果.
     *
     * @param cursor 查询数据游标
     */
    private void showLocalSearchResult(Cursor cursor, String keyword) {
        // An empty cursor is closed, shows a 4-second toast and leaves the list as it was. A null
        // cursor goes to the adapter.
        if (null != cursor && cursor.getCount() < 1) {
            cursor.close();
            ToastMaker toast = ToastMaker.makeText(getContext(), getResources().getString(R.string.search_not_have_stock),
                    4 * 1000, 0);
            toast.setGravity(Gravity.CENTER);
            toast.show();
        } else {
            // Re-attaches the local adapter each time, replacing an HTTP adapter shown before.
            searchResultList.setAdapter(localSearchAdapter);
            localSearchAdapter.updateCursor(cursor, keyword);
            localSearchAdapter.setKeyboardListener(this);
        }
    }

    /**
     * 展示自选Service股票搜索数据.
     *
     * @param stocks    股票列表
     * @param searchkey 对应的查询条件
     */
    private void showServiceData(ArrayList stocks, String searchkey) {
        Logger.debug("AM_SEARCHER", "Transaction showServiceData");
        // Swaps the HTTP adapter into the shared result list and gives it this page as search bar;
        // onRemove clears that link.
        searchResultList.setAdapter(stockSearchAdapter);
        stockSearchAdapter.setData(stocks, searchkey);
        stockSearchAdapter.setSearchBar(this);
    }

    /**
     * 本地数据库查询.
     *
     * @param keyword 查询条件
     */
    private void searchHexinDB(String keyword) {
        Logger.debug("AM_SEARCHER", "Transaction searchHexinDB");
        // Runs the query on the calling thread; a non-null cursor goes to eventHandler as message
        // 2 with the keyword under "bundle_key", and a null result posts nothing.
        Cursor cursor = localSearchAdapter.runQueryOnBackgroundThread(keyword);
        if (null != cursor) {
            final Message msg = new Message();
            msg.what = 2;
            msg.obj = cursor;
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", keyword);
            msg.setData(bundle);
            eventHandler.sendMessage(msg);
        }
    }

    private String getAvailableLabel() {
        // 可买 on the buy page, 可卖 on the sell page.
        return isBuyMode ? buySellLabels[0] : buySellLabels[1];
    }

    // Accessors used by the page's handlers, listeners and watchers in unnamed/
    public static EditText getCodeInput(Transaction t) { return t.stockCodeInput; }
    public static EditText getPriceInput(Transaction t) { return t.priceInput; }
    public static EditText getAmountInput(Transaction t) { return t.amountInput; }
    public static TextView getHintView(Transaction t) { return t.hintView; }
    public static TextView getLimitLabel(Transaction t) { return t.limitLabel; }
    public static StockWDMMView getStockView(Transaction t) { return t.stockDataView; }
    public static WeiTuoChicangStockList getChicangList(Transaction t) { return t.chicangList; }
    public static ListView getSearchResultList(Transaction t) { return t.searchResultList; }
    public static ListView getHistoryList(Transaction t) { return t.historyList; }
    public static LinearLayout getSearchPanel(Transaction t) { return t.searchPanel; }
    public static LinearLayout getFooterView(Transaction t) { return t.searchLogFooter; }
    public static Button getSearchButton(Transaction t) { return t.searchButton; }
    public static View getAnchorView(Transaction t) { return t.anchorView; }
    public static HexinKeyboard getKeyboard(Transaction t) { return t.keyboard; }
    public static MessageHandler getHandler(Transaction t) { return t.uiHandler; }
    public static Handler getEventHandler(Transaction t) { return t.eventHandler; }
    public static SearchResultAdapter getStockListAdapter(Transaction t) { return t.stockListAdapter; }
    public static SearchLogAdapter getSearchLogAdapter(Transaction t) { return t.searchLogAdapter; }
    public static boolean isBuyMode(Transaction t) { return t.isBuyMode; }
    public static boolean isSearchMode(Transaction t) { return t.inSearchMode; }
    public static boolean isSearchFailed(Transaction t) { return t.searchFailed; }
    public static StockInfo getCurrentStock(Transaction t) { return t.currentStock; }
    public static void setCurrentStock(Transaction t, StockInfo stock) { t.currentStock = stock; }
    public static void setLastStockCode(Transaction t, String code) { t.lastStockCode = code; }
    public static void setLastPriceText(Transaction t, String text) { t.lastPriceText = text; }
    public static void setSelectedCode(Transaction t, long amount) { t.selectedCode = amount; }
    public static void setPriceFromSelection(Transaction t, boolean b) { t.priceFromSelection = b; }
    /**
     * Returns lastRequestTime.
     */
    public static long getBuySellLabelValue(Transaction t) { return t.lastRequestTime; }
    public static void setLastRequestTime(Transaction t, long time) { t.lastRequestTime = time; }
    public static String getBuySellLabel(Transaction t) { return t.getAvailableLabel(); }
    public static int getHoldingQty(Transaction t) { return t.holdingQty; }
    public static void setHoldingQty(Transaction t, int qty) { t.holdingQty = qty; }
    public static String getUnit(Transaction t) { return t.unit; }
    public static void setUnit(Transaction t, String unit) { t.unit = unit; }
    public static PriceChangeRequester getRefreshTask(Transaction t) { return t.refreshTask; }
    public static void setRefreshTask(Transaction t, PriceChangeRequester task) { t.refreshTask = task; }
    public static String getSearchKeyword(Transaction t) { return t.searchKeyword; }
    /**
     * Returns the same field as getSearchKeyword.
     */
    public static String getSearchText(Transaction t) { return t.searchKeyword; }
    public static void setSearchKeyword(Transaction t, String keyword) { t.searchKeyword = keyword; }
    public static void setSearchSource(Transaction t, String source) { t.searchSource = source; }
    public static int getRequestSeq(Transaction t) { return t.requestSeq; }
    /**
     * Allocates a new instance id on each call through getInstanceId, returning -1 when the queue
     * is full.
     */
    public static int getRequestSerialOf(Transaction t) { return t.getInstanceId(); }
    /**
     * Static, so the value is shared by every Transaction instance.
     */
    public static int getFrameId() { return reqFrameId; }
    public static float getPriceTextSize(Transaction t) { return t.priceTextSize; }
    public static int getKeyboardOffset(Transaction t) { return t.getKeyboardOffset(); }
    public static DecimalFormat getPriceFormatOf(Transaction t, String priceText) { return t.getPriceFormat(priceText); }
    public static void handleQueryResponse(Transaction t, QueryResponse response) { t.handleQueryResponse(response); }
    public static void fillStockListOf(Transaction t, StuffTableStruct struct) { t.handleStockTable(struct); }
    public static boolean toggleStockView(Transaction t, boolean animEnd) { return t.showStockPanel(animEnd); }
    public static void requestQuoteFor(Transaction t, String code) { t.requestStockInfo(code); }
    /**
     * Only sets the price field through setPriceText, which animates when the selection flag is
     * set; no request is sent.
     */
    public static void requestStockQuote(Transaction t, String price) { t.setPriceText(price); }
    public static void clearStockOf(Transaction t) { t.clearStockData(); }
    public static void showMessageDialog(Transaction t, DialogMessage msg) { t.showDialogMessage(msg); }
    public static void showConfirmDialog(Transaction t, DialogMessage msg) { t.showQueryDialog(msg); }
    public static void showPrompt(Transaction t, ValueHolder holder) { t.showErrorDialog(holder); }
    public static void showHtmlDialog(Transaction t, ResultPacket packet) { t.showResultDialog(packet); }
    public static void searchStock(Transaction t, String keyword) { t.startStockSearch(keyword); }
    public static boolean requestSearchResult(Transaction t, String query, int seq) { return t.requestStockSearch(query, seq); }
    public static void searchHexinDB(Transaction t, String keyword) { t.searchHexinDB(keyword); }
    public static void showDbResult(Transaction t, Cursor cursor, String keyword) { t.showLocalSearchResult(cursor, keyword); }
    public static void showServiceData(Transaction t, ArrayList stocks, String keyword) { t.showServiceData(stocks, keyword); }
    public static void handleImeAction(Transaction t, int keyCode, View view) { t.onKeyboardConfirm(keyCode, view); }
    public static void applyAmountPreset(Transaction t, int keyCode, View view, int[] keyCodes) { t.onPositionKey(keyCode, view, keyCodes); }
    public static void updateKeyboard(Transaction t, View view) { t.updateKeyboardType(view); }
    public static void showSearchModeOf(Transaction t) { t.showSearchMode(); }
    /**
     * Runs showSearchList, hiding the list containers and refreshing the log.
     */
    public static void resetSearchOf(Transaction t) { t.showSearchList(); }
    public static void focusChanged(Transaction t, View view, boolean hasFocus) { t.onEditFocusChange(view, hasFocus); }
    public static boolean onKeyEvent(Transaction t, View view, int keyCode, KeyEvent event) { return t.handleKeyDown(view, keyCode, event); }
    public static void startShrinkAnimationOf(Transaction t, TextView textView) { t.startShrinkAnimation(textView); }
}
