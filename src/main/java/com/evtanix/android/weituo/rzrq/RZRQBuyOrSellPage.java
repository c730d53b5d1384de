/*
 * Builds the order-entry screen for six margin-trading order kinds. A subclass picks one through
 * getPageIndex, which indexes parallel arrays of function ids, query ids, button texts and confirm
 * titles. A stock is chosen by typing a code (fed by local-database and HTTP search results), by
 * tapping a holdings row or by a runtime parameter. request then queries quotes; the QueryResponse
 * is handed to messageHandler and applyQuoteData fills prices, limits and available volume.
 * Submitting validates the fields, builds a newline-separated ctrl body and sends it, and the
 * DialogMessage reply becomes a confirmation or result dialog. Network replies and search results
 * are posted as Message objects to messageHandler rather than touching views directly.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.RequestListener2;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.SearchLogAdapter;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.SearchResultListener;
import unnamed.DialogFactory;
import unnamed.ChiCangItem2;
import unnamed.SearchTextWatcher4;
import unnamed.DialogDismissListener6;
import unnamed.RequestDialogClickListener;
import unnamed.FocusClickListener;
import unnamed.OrderTypeDialogRunnable;
import unnamed.QueryClickListener3;
import unnamed.ScrollTouchListener2;
import unnamed.AmountTextWatcher3;
import unnamed.PriceTextWatcher3;
import unnamed.SearchPanelAnimationListener;
import unnamed.PageFocusListener;
import unnamed.SearchRunnable;
import unnamed.SubmitClickListener;
import unnamed.CodeValidateClickListener;
import unnamed.OrderTypeChoiceListener;
import unnamed.PageHandler2;
import unnamed.BuyOrSellPriceRefresher;
import unnamed.TradeStateHolder;
import unnamed.RzrqAccountStore;
import unnamed.OnChiCangItemClickListener;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest2;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.QueryResponse;
import unnamed.DialogMessage;
import unnamed.ZxListAdapter;
import unnamed.SearchResultAdapter2;
import unnamed.BehaviorReporter;
import unnamed.ThreadPool;
import unnamed.HttpClient2;
import unnamed.HttpResponse2;
import unnamed.Logger;
import unnamed.PriceSelectListener;
import unnamed.ViewFactory;

public abstract class RZRQBuyOrSellPage extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PageLifecycle, ComponentContainer, RequestListener2, SearchResultListener, OnChiCangItemClickListener, PriceSelectListener {

    /**
     * Like the other per-kind arrays below, this has six entries indexed by pageIndex, so
     * getPageIndex must return 0 to 5. The order is credit buy, short sell, sell to repay, buy to
     * return, collateral buy and collateral sell.
     */
    private static final String[] confirmTitles = new String[]{"融资买入确认", "融券卖出确认", "卖券还款确认", "买券还券确认", "担保品买入", "担保品卖出"};
    /**
     * onClick routes 2835, 2852 and 2843 to submitBuy and 2839, 2844 and 2848 to submitSell.
     * onFinishInflate and applyQuoteData key the debt line and guarantee prices off 2839, 2848 and
     * 2852.
     */
    private static final int[] functionIds = new int[]{2835, 2839, 2848, 2852, 2843, 2844};
    /**
     * Ctrl id for the quote query and for limit-price orders of each page.
     */
    private static final int[] queryIds = new int[]{1951, 1952, 1954, 1953, 1992, 1994};
    private static final int[] tradeIds = new int[]{1955, 1956, 1958, 1957, 1993, 1995};
    /**
     * Replaces the queryIds entry when an order is sent in market-price mode; the short-sell page
     * has 0 here.
     */
    private static final int[] priceQueryIds = new int[]{1985, 0, 1976, 1964, 1983, 1984};
    /**
     * Accepts only positive whole numbers without a leading zero: "100" matches, while "0100",
     * "0", "1.5" and "" do not.
     */
    private static final Pattern numberPattern = Pattern.compile("[1-9]\\d*");
    private static final String[] orderButtonNames = new String[]{"融资买入", "融券卖出", "卖券还款", "买券还券", "担保品买入", "担保品卖出"};
    private LinearLayout searchResultLayout;
    private ImageView priceToggleImage;
    private Button switchButton;
    private Button priceUpButton;
    private Button priceDownButton;
    private Button submitButton;
    private RelativeLayout priceRowLayout;
    private RelativeLayout limitRowLayout;
    private TextView hintView;
    private EditText priceEdit;
    private EditText quantityEdit;
    private EditText stockCodeEdit;
    private RelativeLayout searchContainer;
    private Dialog dialog;
    private TextView stockNameView;
    /**
     * Stock the page works on. Its category field is reused to hold the available volume as a
     * string, written by applyQuoteData and read by getAvailableVolume.
     */
    private StockInfo currentStock = null;
    private RelativeLayout chiCangContainer;
    /**
     * Right margin in pixels of the search-mode container while the search list is expanded;
     * computed in initViews.
     */
    private int stretchMargin;
    /**
     * Right margin in pixels of the same container once the search list is collapsed.
     */
    private int shrinkMargin;
    private WeiTuoColumnDragableTable chiCangTable;
    private ListView resultListView;
    private StockWDMMView stockView;
    /**
     * True from onBackground until onForeground; receive drops quote replies during that time.
     */
    private boolean inBackground = false;
    /**
     * Available-to-sell count from the last quote reply, trimmed to its second line when that line
     * is present.
     */
    private String canSellCount;
    private String canBuyCount;
    /**
     * Parallel lists filled by parseMarketCodes: buyCodes[i] pairs with buyNames[i], and the sell
     * lists pair the same way.
     */
    private Vector buyCodes = new Vector();
    private Vector sellCodes = new Vector();
    private Vector buyNames = new Vector();
    private Vector sellNames = new Vector();
    /**
     * Array copies of the name lists. They stay null when a list is empty, and updateSwitchLabel
     * treats null as "no entries".
     */
    private String[] buyNameArray = null;
    private String[] sellNameArray = null;
    private String marketCode;
    /**
     * Position in the current code/name list shown on the switch button; updateSwitchLabel resets
     * it to 0.
     */
    private int selectedIndex = 0;
    private BuyOrSellPriceRefresher pendingTask;
    /**
     * Holds quote value 36617, which the page labels 跌停 (limit-down). It is the lower bound that
     * the price-down button clamps to.
     */
    private String limitUpPrice;
    /**
     * Holds quote value 36616, labelled 涨停 (limit-up). It is the upper bound that the price-up
     * button clamps to.
     */
    private String limitDownPrice;
    private OrderTypeChoiceListener watchHandler;
    private boolean expanded = false;
    private SearchLogAdapter searchLogAdapter;
    private SearchResultAdapter2 stockSearchAdapter;
    private ZxListAdapter serviceSearchAdapter;
    private TextView priceHintView;
    private Animation slideAnimation;
    /**
     * Keyword of the latest search; it is reported to BehaviorReporter together with the code the
     * user picks.
     */
    private String lastSearchText;
    private boolean searchError = false;
    /**
     * Formats stepped prices to two decimals, so 10.456 becomes "10.46".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private TextView priceLabelView;
    private TextView debtView;
    private HexinKeyboard hexinKeyboard;
    private TextView availableView;
    /**
     * Ctrl id of the last order request: queryId, or the priceQueryIds entry in market mode.
     */
    private int requestCtrlId;
    /**
     * Quantity carried over while the page is away. onForeground writes it back only when the
     * stock is unchanged, and onRemove zeroes it.
     */
    private long pendingQuantity;
    /**
     * Newest search keyword. searchStockRemote parses a reply only when its keyword equals this,
     * so a slow older reply cannot overwrite newer results.
     */
    private String pendingKeyword;
    /**
     * Stock code saved in onBackground so onForeground can tell whether the stock changed.
     */
    private String lastStockCode;
    private PageHandler2 messageHandler;
    /**
     * Second line of quote value 2167. In updateSwitchLabel, "0" selects the sell list and "1" the
     * buy list; any other value leaves the switch button as it is.
     */
    private String switchFlag;
    /**
     * True in market-price mode: the price row is hidden, the limit row is shown and orders go out
     * with price -1.
     */
    private boolean marketPriceModeFlag = false;
    /**
     * Price text restored together with pendingQuantity; hasValidAmount requires it to parse to a
     * positive number.
     */
    private String currentPriceText = "";
    private int functionId;
    private int queryId;
    /**
     * Set once applyQuoteData has processed a reply.
     */
    private boolean dataLoaded = false;
    /**
     * Cached results of getPageIndex and isBuyState, taken in init before any view exists.
     */
    private int pageIndex;
    private boolean buyMode;

    // Accessors used by the page's listener, runnable and handler classes
    public static Button getSubmitButton(RZRQBuyOrSellPage page) {
        return page.submitButton;
    }

    public static boolean isMarketPriceMode(RZRQBuyOrSellPage page) {
        return page.marketPriceModeFlag;
    }

    public static int getPageIndexValue(RZRQBuyOrSellPage page) {
        return page.pageIndex;
    }

    public static int getFunctionId(RZRQBuyOrSellPage page) {
        return page.functionId;
    }

    public static int getQueryId(RZRQBuyOrSellPage page) {
        return page.queryId;
    }

    public static void clearStockView(RZRQBuyOrSellPage page) {
        page.clearStockView();
    }

    public static void setCurrentStock(RZRQBuyOrSellPage page, StockInfo stock) {
        page.currentStock = stock;
    }

    public static StockInfo getCurrentStock(RZRQBuyOrSellPage page) {
        return page.currentStock;
    }

    public static Dialog getDialog(RZRQBuyOrSellPage page) {
        return page.dialog;
    }

    public static EditText getQuantityEdit(RZRQBuyOrSellPage page) {
        return page.quantityEdit;
    }

    public static EditText getPriceEdit(RZRQBuyOrSellPage page) {
        return page.priceEdit;
    }

    public static EditText getStockCodeEdit(RZRQBuyOrSellPage page) {
        return page.stockCodeEdit;
    }

    public static TextView getHintView(RZRQBuyOrSellPage page) {
        return page.hintView;
    }

    public static TextView getAvailableView(RZRQBuyOrSellPage page) {
        return page.availableView;
    }

    public static Button getSwitchButton(RZRQBuyOrSellPage page) {
        return page.switchButton;
    }

    public static ListView getResultListView(RZRQBuyOrSellPage page) {
        return page.resultListView;
    }

    public static LinearLayout getSearchResultLayout(RZRQBuyOrSellPage page) {
        return page.searchResultLayout;
    }

    public static HexinKeyboard getHexinKeyboard(RZRQBuyOrSellPage page) {
        return page.hexinKeyboard;
    }

    public static StockWDMMView getStockView(RZRQBuyOrSellPage page) {
        return page.stockView;
    }

    public static WeiTuoColumnDragableTable getChiCangTable(RZRQBuyOrSellPage page) {
        return page.chiCangTable;
    }

    public static boolean isSearchError(RZRQBuyOrSellPage page) {
        return page.searchError;
    }

    public static void searchLocalDb(RZRQBuyOrSellPage page, String keyword) {
        page.searchLocalDb(keyword);
    }

    public static void searchStockOnline(RZRQBuyOrSellPage page, String keyword) {
        page.searchStockOnline(keyword);
    }

    public static boolean searchStockRemote(RZRQBuyOrSellPage page, String keyword) {
        return page.searchStockRemote(keyword);
    }

    public static String getSwitchFlag(RZRQBuyOrSellPage page) {
        return page.switchFlag;
    }

    public static String[] getSellNameArray(RZRQBuyOrSellPage page) {
        return page.sellNameArray;
    }

    public static String[] getBuyNameArray(RZRQBuyOrSellPage page) {
        return page.buyNameArray;
    }

    public static Vector getSellCodes(RZRQBuyOrSellPage page) {
        return page.sellCodes;
    }

    public static Vector getBuyCodes(RZRQBuyOrSellPage page) {
        return page.buyCodes;
    }

    public static int getSelectedIndex(RZRQBuyOrSellPage page) {
        return page.selectedIndex;
    }

    public static void setSelectedIndex(RZRQBuyOrSellPage page, int index) {
        page.selectedIndex = index;
    }

    public static void setMarketCode(RZRQBuyOrSellPage page, String code) {
        page.marketCode = code;
    }

    public static OrderTypeChoiceListener getWatchHandler(RZRQBuyOrSellPage page) {
        return page.watchHandler;
    }

    public static PageHandler2 getSearchHandler(RZRQBuyOrSellPage page) {
        return page.messageHandler;
    }

    public static String getCanSellCount(RZRQBuyOrSellPage page) {
        return page.canSellCount;
    }

    public static void setCanSellCount(RZRQBuyOrSellPage page, String count) {
        page.canSellCount = count;
    }

    public static String getCanBuyCount(RZRQBuyOrSellPage page) {
        return page.canBuyCount;
    }

    public static void setCanBuyCount(RZRQBuyOrSellPage page, String count) {
        page.canBuyCount = count;
    }

    public static DecimalFormat getPriceFormat(RZRQBuyOrSellPage page) {
        return page.priceFormat;
    }

    public static void setPendingQuantity(RZRQBuyOrSellPage page, long quantity) {
        page.pendingQuantity = quantity;
    }

    public static void setPendingKeyword(RZRQBuyOrSellPage page, String keyword) {
        page.pendingKeyword = keyword;
    }

    public static boolean isExpanded(RZRQBuyOrSellPage page) {
        return page.expanded;
    }

    public static void setToggleClickable(RZRQBuyOrSellPage page, boolean clickable) {
        page.setPriceToggleClickable(clickable);
    }

    public static String getLastSearchText(RZRQBuyOrSellPage page) {
        return page.lastSearchText;
    }

    public static void setLastSearchText(RZRQBuyOrSellPage page, String text) {
        page.lastSearchText = text;
    }

    public static void refreshSearchLog(RZRQBuyOrSellPage page) {
        page.reloadSearchLog();
    }

    public static void setCurrentPriceText(RZRQBuyOrSellPage page, String text) {
        page.currentPriceText = text;
    }

    public static BuyOrSellPriceRefresher getPendingTask(RZRQBuyOrSellPage page) {
        return page.pendingTask;
    }

    public static void setPendingTask(RZRQBuyOrSellPage page, BuyOrSellPriceRefresher task) {
        page.pendingTask = task;
    }

    public static boolean isDataLoaded(RZRQBuyOrSellPage page) {
        return page.dataLoaded;
    }

    public static void setDataLoaded(RZRQBuyOrSellPage page, boolean loaded) {
        page.dataLoaded = loaded;
    }

    public static void applyQuoteData(RZRQBuyOrSellPage page, QueryResponse response) {
        page.applyQuoteData(response);
    }

    public static void showTradeResult(RZRQBuyOrSellPage page, DialogMessage message) {
        page.showTradeResult(message);
    }

    public static void showErrorDialog(RZRQBuyOrSellPage page, TradeStateHolder holder) {
        page.showErrorDialog(holder);
    }

    public static void requestStockByInput(RZRQBuyOrSellPage page, String input) {
        // Forwards to requestStockForInput, which checks the passed text only for null and then
        // queries the code currently in the edit box.
        page.requestStockForInput(input);
    }

    public static boolean restoreSearchPanel(RZRQBuyOrSellPage page, boolean focusOnInput) {
        return page.restoreSearchPanel(focusOnInput);
    }

    public static void showSearchCursorResults(RZRQBuyOrSellPage page, Cursor cursor, String keyword) {
        page.showSearchCursorResults(cursor, keyword);
    }

    public static void showServiceData(RZRQBuyOrSellPage page, ArrayList items, String keyword) {
        page.showServiceData(items, keyword);
    }

    public static void handleImeAction(RZRQBuyOrSellPage page, int actionCode, View view) {
        page.handleImeAction(actionCode, view);
    }

    public static void configureInputView(RZRQBuyOrSellPage page, View view) {
        page.configureInputView(view);
    }

    public static void expandPanel(RZRQBuyOrSellPage page) {
        page.stretchPanel();
    }

    public static void hideSearchPanel(RZRQBuyOrSellPage page) {
        // Calls clearStockSearch, which hides the search container and reloads the log; it does
        // not clear any typed text.
        page.clearStockSearch();
    }

    public static void handleFocusChange(RZRQBuyOrSellPage page, View view, boolean hasFocus) {
        page.handleFocusChange(view, hasFocus);
    }

    public static void applyPositionShortcut(RZRQBuyOrSellPage page, int actionCode, View view, int[] keys) {
        page.applyPositionShortcut(actionCode, view, keys);
    }

    public RZRQBuyOrSellPage(Context context) {
        super(context);
        // Every constructor runs init before subclass fields are assigned, so getPageIndex and
        // isBuyState must not depend on subclass instance state.
        init();
    }

    public RZRQBuyOrSellPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RZRQBuyOrSellPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static int[] getPriceQueryIds() {
        return priceQueryIds;
    }

    public static int[] getTradeIds() {
        return tradeIds;
    }

    public void init() {
        pageIndex = getPageIndex();
        buyMode = isBuyState();
        // A page index outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
        queryId = queryIds[pageIndex];
        functionId = functionIds[pageIndex];
        RzrqAccountStore instance = RzrqAccountStore.getInstance();
        HashMap marketMap = instance.getMarketMap();
        // Codes are parsed only when the account store holds market entries. Otherwise the lists
        // stay empty, the name arrays stay null and the switch button keeps its text.
        if (marketMap != null && marketMap.size() > 0) {
            parseMarketCodes(marketMap);
        }
    }

    // Each entry alternates code and name, separated by '|'.
    private void parseMarketCodes(HashMap marketMap) {
        // The "marketdeicde1" entry fills the buy lists and "marketdeicde0" fills the sell lists.
        // For example, "A1|N1|B2|N2" gives codes A1 and B2 and names N1 and N2.
        String buyCodeStr = (String) marketMap.get("marketdeicde1");
        String sellCodeStr = (String) marketMap.get("marketdeicde0");
        int i;
        if (buyCodeStr != null) {
            String[] buyCodeArray = buyCodeStr.split("\\|");
            for (i = 0; i < buyCodeArray.length; i++) {
                // Even positions go to codes and odd positions to names, so there are never fewer
                // codes than names; an odd-length entry leaves one extra code.
                if (i % 2 == 0) {
                    buyCodes.add(buyCodeArray[i]);
                } else {
                    buyNames.add(buyCodeArray[i]);
                }
            }
        }
        if (sellCodeStr != null) {
            String[] sellCodeArray = sellCodeStr.split("\\|");
            for (i = 0; i < sellCodeArray.length; i++) {
                if (i % 2 == 0) {
                    sellCodes.add(sellCodeArray[i]);
                } else {
                    sellNames.add(sellCodeArray[i]);
                }
            }
        }
        // An array is built only when there are names, so each array is either null or non-empty.
        if (buyNames != null && buyNames.size() > 0) {
            buyNameArray = new String[buyNames.size()];
            buyNames.toArray(buyNameArray);
        }
        if (sellNames != null && sellNames.size() > 0) {
            sellNameArray = new String[sellNames.size()];
            sellNames.toArray(sellNameArray);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be looked up before a holdings table is added to chiCangContainer.
        initViews();
        // Types 1, 3 and 4 inflate different holdings tables into the container and route their
        // row taps to onChiCangItemClick. Any other type adds no table and leaves chiCangTable
        // null, which every later use checks for.
        if (getChiCangType() == 1) {
            chiCangTable = (RZRQCreditChiCang) LayoutInflater.from(getContext()).inflate(R.layout.rzrq_credit_chicang, null);
            chiCangContainer.setVisibility(View.VISIBLE);
            chiCangContainer.addView(chiCangTable);
            chiCangTable.setChiCangItemClickListener(this);
        } else if (getChiCangType() == 3) {
            chiCangTable = (RZRQliabilityChiCang) LayoutInflater.from(getContext()).inflate(R.layout.rzrq_rongquan_liability_chicang, null);
            chiCangContainer.setVisibility(View.VISIBLE);
            chiCangContainer.addView(chiCangTable);
            chiCangTable.setChiCangItemClickListener(this);
        } else if (getChiCangType() == 4) {
            chiCangTable = (RZRQliabilityChiCang) LayoutInflater.from(getContext()).inflate(R.layout.rzrq_rongzi_liability_chicang, null);
            chiCangContainer.setVisibility(View.VISIBLE);
            chiCangContainer.addView(chiCangTable);
            chiCangTable.setChiCangItemClickListener(this);
        }
        // Sell to repay (2848) and buy to return (2852) show a debt line. For 2852 it starts at
        // zero: in "负债量 0股" (length 6), characters 3 to 5, the space and the number, are coloured.
        if (functionId == 2848) {
            debtView.setVisibility(View.VISIBLE);
            debtView.setText("融资负债");
        } else if (functionId == 2852) {
            debtView.setVisibility(View.VISIBLE);
            String loanText = String.format("负债量 %s股", 0);
            debtView.setText(buildColoredText(loanText, 3, loanText.length() - 1, R.color.debt_view_text));
        }
    }

    private SpannableStringBuilder buildColoredText(String text, int startIndex,
                                                    int endIndex, int colorRes) {
        // Colours characters from startIndex up to but not including endIndex with the themed
        // colour. SPAN_EXCLUSIVE_INCLUSIVE also colours text inserted at the end of the range.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(
                new ForegroundColorSpan(ThemeManager.getColor(getContext(),
                        colorRes)), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    private void initViews() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // With scaledDensity 3, this gives 13 px when stretched and 31 px when shrunk.
        stretchMargin = (int) (4 * metrics.scaledDensity + 1);
        shrinkMargin = (int) (10 * metrics.scaledDensity + 1);
        // Created before any listener below can post to it.
        messageHandler = new PageHandler2(this);
        stockView = (StockWDMMView) findViewById(R.id.wdmm_stock_view);
        stockView.addStockWDMMSelectChangeListner(this);
        searchResultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
        stockCodeEdit = (EditText) findViewById(R.id.stock_code_edit);
        stockCodeEdit.addTextChangedListener(new SearchTextWatcher4(this));
        // The search adapter starts disabled with no cursor; showSearchCursorResults attaches
        // cursors later.
        stockSearchAdapter = new SearchResultAdapter2(getContext(), null, true);
        serviceSearchAdapter = new ZxListAdapter(getContext());
        stockSearchAdapter.setEnabled(false);
        stockSearchAdapter.setKeyboardListener(this);
        chiCangContainer = (RelativeLayout) findViewById(R.id.chi_cang_container);
        searchContainer = (RelativeLayout) findViewById(R.id.search_list_container);
        stockNameView = (TextView) findViewById(R.id.stock_name_view);
        switchButton = (Button) findViewById(R.id.switch_button);
        switchButton.setOnClickListener(this);
        priceToggleImage = (ImageView) findViewById(R.id.price_toggle_image);
        priceToggleImage.setOnClickListener(this);
        // Because clickable is set false first, setPriceToggleClickable(false) sees no change and
        // skips switchPriceMode, whose label and row views are only looked up further down.
        priceToggleImage.setClickable(false);
        setPriceToggleClickable(false);
        // Pages without market orders hide the toggle and its label; the toggle also remains
        // non-clickable.
        if (!hasShowMarketOrder()) {
            priceToggleImage.setVisibility(View.GONE);
            View marketOrderLabel = findViewById(R.id.market_order_label);
            marketOrderLabel.setVisibility(View.GONE);
        }
        priceRowLayout = (RelativeLayout) findViewById(R.id.price_row_layout);
        limitRowLayout = (RelativeLayout) findViewById(R.id.limit_row_layout);
        resultListView = (ListView) findViewById(R.id.result_list_view);
        resultListView.setOnItemClickListener(this);
        resultListView.setOnTouchListener(new ScrollTouchListener2(this));
        // Up to 10 recent search-log entries prefill the result list, and the result layout is
        // hidden when there are none.
        Cursor cursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
        resultListView.setAdapter(searchLogAdapter);
        if (searchLogAdapter.getCount() <= 0) {
            searchResultLayout.setVisibility(View.GONE);
        }
        slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_animation);
        priceDownButton = (Button) findViewById(R.id.price_down_button);
        priceUpButton = (Button) findViewById(R.id.price_up_button);
        availableView = (TextView) findViewById(R.id.available_view);
        hintView = (TextView) findViewById(R.id.hint_view);
        priceLabelView = (TextView) findViewById(R.id.price_label_view);
        // The short-sell page uses its own price label text; clear applies the same rule.
        if (pageIndex == 1) {
            priceLabelView.setText(R.string.rzrq_buy_or_sell_page_price_label_view_text);
        }
        priceHintView = (TextView) findViewById(R.id.price_hint_view);
        quantityEdit = (EditText) findViewById(R.id.quantity_edit);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setText(orderButtonNames[pageIndex]);
        debtView = (TextView) findViewById(R.id.debt_view);
        submitButton.setOnClickListener(this);
        priceDownButton.setOnClickListener(this);
        priceUpButton.setOnClickListener(this);
        quantityEdit.addTextChangedListener(new AmountTextWatcher3(this));
        watchHandler = new OrderTypeChoiceListener(this, 1);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        priceEdit.addTextChangedListener(new PriceTextWatcher3(this));
    }

    private void setPriceToggleClickable(boolean clickable) {
        // Acts only on an actual change. Disabling the toggle also forces limit-price mode, so the
        // page does not remain in market mode with an unusable toggle.
        if (priceToggleImage.isClickable() != clickable) {
            priceToggleImage.setClickable(clickable);
            if (!clickable) {
                switchPriceMode(true);
            }
        }
    }

    public Cursor getSearchLogCursor() {
        // Asks the middleware for at most 10 search-log entries.
        return MiddlewareProxy.querySearchLog(10);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Set first so that receive drops any quote replies arriving during teardown.
        inBackground = true;
        // Collapses an expanded search list without focusing the code field.
        restoreSearchPanel(false);
        refreshAdapters();
        if (stockView != null) {
            MiddlewareProxy.requestStopRealTimeData();
        }
        // Remembers the shown stock so onForeground can decide whether to restore pendingQuantity.
        if (currentStock != null && currentStock.type != null) {
            lastStockCode = currentStock.type;
        }
    }

    @Override
    public void onForeground() {
        // Theme colours and drawables are reapplied on every return, so they follow the current
        // theme.
        applyTheme();
        inBackground = false;
        showSearchPanel(false);
        clearFocus();
        // The keyboard is rebuilt only when it is missing or no longer valid.
        initHexinKeyboard();
        if (chiCangTable != null) {
            chiCangTable.onForeground();
        }
        // The stock counts as the same when a current stock exists and its code equals the one
        // saved in onBackground.
        boolean isSameStock = currentStock != null
                && !TextUtils.isEmpty(lastStockCode)
                && lastStockCode.equals(currentStock.type);
        // Quantity is restored only for the same stock with a non-zero pending amount. For
        // example, a pending 500 refills "500", and the price is refilled as well when
        // currentPriceText is a positive number; otherwise the quantity is cleared.
        if (!isSameStock || pendingQuantity == 0L) {
            quantityEdit.setText(null);
        } else {
            quantityEdit.setText(String.valueOf(pendingQuantity));
            if (hasValidAmount()) {
                priceEdit.setText(currentPriceText.trim());
            }
        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
        int hintColor = ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color);
        int textColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int buyColor = ThemeManager.getColor(getContext(), R.color.buy_color);
        int sellColor = ThemeManager.getColor(getContext(), R.color.rise_red_color);
        int availableColor = ThemeManager.getColor(getContext(), R.color.debt_view_text);
        // Padding is read before setBackgroundResource, which replaces padding with the new
        // drawable's own; it is written back after the backgrounds change.
        int paddingLeft = stockCodeEdit.getPaddingLeft();
        stockCodeEdit.setHintTextColor(hintColor);
        stockCodeEdit.setTextColor(textColor);
        stockNameView.setTextColor(textColor);
        int resId;
        // buyMode picks buy or sell drawables for the spinner container, price buttons, edits,
        // limit row and submit button; all other styling is shared.
        if (buyMode) {
            View spinnerContainer = findViewById(R.id.spinner_container);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_buy_or_sell_page);
            spinnerContainer.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.price_up_buy_button_bg);
            priceUpButton.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_buy_or_sell_page);
            stockCodeEdit.setBackgroundResource(resId);
            limitRowLayout.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.price_down_buy_button_bg);
            priceDownButton.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_buy_or_sell_page);
            quantityEdit.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.submit_buy_button_bg);
            submitButton.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_buy_or_sell_page);
            priceEdit.setBackgroundResource(resId);
        } else {
            View spinnerContainer = findViewById(R.id.spinner_container);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.code_edit_bg);
            spinnerContainer.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.price_up_sell_button_bg);
            priceUpButton.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.code_edit_bg);
            stockCodeEdit.setBackgroundResource(resId);
            limitRowLayout.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.price_down_sell_button_bg);
            priceDownButton.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.code_edit_bg);
            quantityEdit.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_buy_or_sell_page_apply_theme);
            submitButton.setBackgroundResource(resId);
            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.code_edit_bg);
            priceEdit.setBackgroundResource(resId);
        }
        stockCodeEdit.setPadding(paddingLeft, 0, 0, 0);
        quantityEdit.setPadding(paddingLeft, 0, 0, 0);
        availableView.setTextColor(availableColor);
        priceLabelView.setTextColor(buyColor);
        priceHintView.setTextColor(sellColor);
        debtView.setTextColor(textColor);
        quantityEdit.setHintTextColor(hintColor);
        quantityEdit.setTextColor(textColor);
        priceEdit.setHintTextColor(hintColor);
        priceEdit.setTextColor(textColor);
        searchResultLayout.setBackgroundColor(ThemeManager.getColor(
                getContext(), R.color.dialog_factory));
        TextView clearHistoryView = (TextView) findViewById(R.id.clear_history_view);
        clearHistoryView.setTextColor(textColor);
        clearHistoryView.setBackgroundResource(ThemeManager
                .getDrawableRes(getContext(), R.drawable.clear_history_view_bg));
        TextView footerHintView = (TextView) findViewById(R.id.market_order_label);
        footerHintView.setTextColor(textColor);
        resultListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.divider_color)));
        resultListView.setDividerHeight(1);
        resultListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_selected_bg));
        int iconResId = ThemeManager.getDrawableRes(getContext(), R.drawable.price_toggle_icon);
        // Bounds must be set because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, does not size the drawable itself.
        Drawable icon = getResources().getDrawable(iconResId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        switchButton.setCompoundDrawables(null, null, icon, null);
        int switchButtonTextColor = ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color);
        switchButton.setTextColor(switchButtonTextColor);
        priceToggleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.price_toggle_icon_open));
    }

    @Override
    public void onRemove() {
        // The listener is cleared before the adapter reference is dropped, so the adapter no
        // longer refers back to the page.
        if (stockSearchAdapter != null) {
            stockSearchAdapter.setKeyboardListener((SearchResultListener) null);
            stockSearchAdapter = null;
        }
        // Frees the instance id handed out by getQueueId.
        InstanceIdManager.releaseInstanceId(this);
        hexinKeyboard = null;
        if (chiCangTable != null) {
            chiCangTable.onRemove();
        }
        if (pendingTask != null) {
            // Stops the pending price refresher so it cannot run after removal.
            pendingTask.stop();
            pendingTask = null;
        }
        if (stockView != null) {
            stockView.onRemove();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (messageHandler != null) {
            // A null token removes every pending message and callback, so no queued reply reaches
            // the removed page.
            messageHandler.removeCallbacksAndMessages(null);
        }
        // Forgets the carried-over quantity.
        pendingQuantity = 0L;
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
    public void parseRuntimeParam(ActionItem item) {
        // Id 46 carries a holdings row: code from 2102, name from 2103 and available volume from
        // 2121, which is stored in category. A missing or "--" code leaves the current stock
        // unchanged. Id 1 carries a StockInfo directly, and all other ids are ignored.
        if (item != null) {
            if (item.getId() == 46) {
                if (item.getPayload() instanceof ChiCangItem2) {
                    ChiCangItem2 chiCangItem = (ChiCangItem2) item.getPayload();
                    String stockCode = chiCangItem.getValue(2102);
                    String stockName = chiCangItem.getValue(2103);
                    if (stockCode != null && !"--".equals(stockCode)) {
                        currentStock = new StockInfo(stockName, stockCode);
                        currentStock.category = chiCangItem.getValue(2121);
                    }
                }
            } else if (item.getId() == 1 && item.getPayload() instanceof StockInfo) {
                currentStock = (StockInfo) item.getPayload();
            }
        }
    }

    @Override
    public void receive(ResponseData data) {
        // Quote replies are dropped while the page is in the background. Dialog replies are
        // forwarded regardless (as what 2), so trade results still arrive.
        if (data instanceof QueryResponse) {
            if (!inBackground) {
                QueryResponse response = (QueryResponse) data;
                // Hands the reply to messageHandler as what 1 instead of touching views on the
                // calling thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = response;
                messageHandler.sendMessage(msg);
            }
        } else if (data instanceof DialogMessage) {
            DialogMessage dialogMessage = (DialogMessage) data;
            // The returned code is not used here; showTradeResult reads it again.
            dialogMessage.getCode();
            Message msg = new Message();
            msg.what = 2;
            msg.obj = dialogMessage;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void request() {
        // Without a logged-in account, the page asks for login instead of querying.
        if (MiddlewareProxy.getCurrentAccount() == null) {
            requestLogin();
        } else {
            if (currentStock != null) {
                // Reloads the quote view and posts the code as what 3. Without a current stock,
                // only the holdings table is refreshed.
                stockView.setStockInfo(currentStock);
                stockView.request();
                Message msg = new Message();
                msg.what = 3;
                msg.obj = currentStock.type;
                messageHandler.sendMessage(msg);
            }
            if (chiCangTable != null) {
                chiCangTable.request();
            }
        }
    }

    private void submitBuy() {
        // 36615 is the quantity ctrl id for buy orders, and 5113 is the reqctrl of a limit order.
        // A null body means validation failed and an error has already been posted.
        String requestBody = buildOrderRequest("36615", "5113", true);
        if (requestBody != null) {
            requestCtrlId = queryId;
            // Market orders use the page's priceQueryIds entry instead of queryId.
            if (marketPriceModeFlag) {
                requestCtrlId = priceQueryIds[pageIndex];
            }
            MiddlewareProxy.request(functionId, requestCtrlId, getQueueId(), requestBody);
        }
    }

    private void submitSell() {
        // Works like submitBuy but uses 36621 as the quantity ctrl id.
        String requestBody = buildOrderRequest("36621", "5113", false);
        if (requestBody != null) {
            requestCtrlId = queryId;
            if (marketPriceModeFlag) {
                requestCtrlId = priceQueryIds[pageIndex];
            }
            MiddlewareProxy.request(functionId, requestCtrlId, getQueueId(), requestBody);
        }
    }

    /**
     * Checks run in order: code, price, quantity presence, then quantity digits. The first failure
     * posts a TradeStateHolder as what 4 and returns null; its index names the field (0 code, 1
     * price, 2 quantity).
     */
    private String buildOrderRequest(String ctrlId, String extraCtrlId, boolean isBuy) {
        String requestBody = null;
        String stockCode = stockCodeEdit.getText().toString();
        String price = priceEdit.getText().toString();
        String quantity = quantityEdit.getText().toString();
        // A single holder and message serve whichever check fails.
        TradeStateHolder errorHolder = new TradeStateHolder(this);
        Message msg = new Message();
        msg.what = 4;
        boolean isCodeValid = isValidStockCode(stockCode);
        // The code must be exactly six characters long; its content is not checked, so "abc123"
        // passes.
        if (!isCodeValid) {
            TradeStateHolder.setIndex(errorHolder, 0);
            TradeStateHolder.setText(errorHolder, getResources().getString(R.string.trade_state_holder_text));
            msg.obj = errorHolder;
            messageHandler.sendMessage(msg);
            return null;
        } else {
            // A price is required only in limit mode.
            boolean isPriceValid = marketPriceModeFlag
                    || (!"".equals(price) && price != null);
            if (!isPriceValid) {
                TradeStateHolder.setIndex(errorHolder, 1);
                if (buyMode) {
                    TradeStateHolder.setText(errorHolder, getResources().getString(R.string.rzrq_buy_or_sell_page_trade_state_holder_text));
                } else {
                    TradeStateHolder.setText(errorHolder, getResources().getString(R.string.rzrq_buy_or_sell_page_order_request));
                }
                msg.obj = errorHolder;
                messageHandler.sendMessage(msg);
                return null;
            } else {
                boolean isQuantityValid = !"".equals(quantity) && quantity != null;
                if (!isQuantityValid) {
                    TradeStateHolder.setIndex(errorHolder, 2);
                    if (buyMode) {
                        TradeStateHolder.setText(errorHolder, getResources().getString(R.string.rzrq_buy_or_sell_page));
                    } else {
                        TradeStateHolder.setText(errorHolder, getResources().getString(R.string.trade_state_holder_text_2));
                    }
                    msg.obj = errorHolder;
                    messageHandler.sendMessage(msg);
                    return null;
                } else {
                    boolean isQuantityNumeric = isDigital(quantity);
                    // Inputs such as "0100" or "1.5" fail. The holder index is left unset, and the
                    // still-null body is returned below.
                    if (!isQuantityNumeric) {
                        TradeStateHolder.setText(errorHolder, getResources().getString(R.string.trade_state_holder_text_3));
                        msg.obj = errorHolder;
                        messageHandler.sendMessage(msg);
                    } else {
                        // Market body: four controls with the code, price -1, quantity under
                        // ctrlId and marketCode under 2213, with no reqctrl line. For example,
                        // code 600000 and quantity 100 give ctrlvalue_0=600000 and
                        // ctrlvalue_2=100.
                        if (marketPriceModeFlag) {
                            requestBody = String.format(
                                    "ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=%1$s\nctrlid_1=2127\nctrlvalue_1=-1\nctrlid_2=%2$s\nctrlvalue_2=%3$s\nctrlid_3=2213\nctrlvalue_3=%4$s",
                                    stockCode, ctrlId, quantity, marketCode);
                        } else {
                            // Limit body: reqctrl set to extraCtrlId, then three controls: code
                            // (2102), the typed price (2127) and quantity under ctrlId.
                            requestBody = String.format(
                                    "reqctrl=%1$s\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=%2$s\nctrlid_1=2127\nctrlvalue_1=%3$s\nctrlid_2=%4$s\nctrlvalue_2=%5$s",
                                    extraCtrlId, stockCode, price, ctrlId,
                                    quantity);
                        }
                        // Submit becomes non-clickable once a body is built, so further taps do
                        // nothing while the request is out.
                        submitButton.setClickable(false);
                    }
                    return requestBody;
                }
            }
        }
    }

    private boolean isValidStockCode(String stockCode) {
        return stockCode != null && stockCode.length() == 6;
    }

    public boolean isDigital(String input) {
        // The input must be non-null; matcher throws NullPointerException on null.
        return numberPattern.matcher(input).matches();
    }

    private void requestLogin() {
        Message msg = new Message();
        // Posts what 5 before starting the login action.
        msg.what = 5;
        messageHandler.sendMessage(msg);
        ActionRequest2 request = new ActionRequest2(0, 2602);
        request.setAsync(false);
        MiddlewareProxy.executorAction(request);
    }

    private void refreshAdapters() {
        if (stockSearchAdapter != null) {
            // Closes the search cursor and empties the log list while the page is in the
            // background.
            stockSearchAdapter.closeCursor();
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.clearItems();
            searchLogAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // A fresh holder and message are created per click but used only on the error paths.
        TradeStateHolder errorHolder = new TradeStateHolder(this);
        Message msg = new Message();
        if (view == submitButton) {
            if (hexinKeyboard != null) {
                hexinKeyboard.hide();
            }
            String stockCode = stockCodeEdit.getText().toString();
            if (stockCode != null && !"".equals(stockCode)) {
                // A visible limit row means market mode. If the switch button still reads 不支持市价委托
                // (market orders not supported), the order is refused with an error.
                if (limitRowLayout.getVisibility() != View.GONE
                        && switchButton.getText().toString().equals("不支持市价委托")) {
                    TradeStateHolder.setIndex(errorHolder, 0);
                    TradeStateHolder.setText(errorHolder, getResources().getString(R.string.rzrq_buy_or_sell_page_click));
                    msg.what = 4;
                    msg.obj = errorHolder;
                    messageHandler.sendMessage(msg);
                } else if (functionId == 2835 || functionId == 2852 || functionId == 2843) {
                    submitBuy();
                } else if (functionId == 2839 || functionId == 2844 || functionId == 2848) {
                    submitSell();
                }
            } else {
                // An empty code is reported with field index 0.
                TradeStateHolder.setIndex(errorHolder, 0);
                TradeStateHolder.setText(errorHolder, getResources().getString(R.string.message_id));
                msg.what = 4;
                msg.obj = errorHolder;
                messageHandler.sendMessage(msg);
            }
        } else if (view == priceDownButton) {
            String priceText = priceEdit.getText().toString();
            // Stepping needs an existing price; with an empty field nothing happens.
            if (priceText == null || "".equals(priceText.trim())) {
                return;
            }
            priceEdit.requestFocus();
            double price = Double.parseDouble(priceText);
            // Lowers the price by 0.01 and clamps it at the lower limit: with a limit of 9.00, a
            // price of 9.00 becomes 8.99 and is raised back to 9.00, while 10.50 becomes 10.49.
            price -= 0.01D;
            double adjustedPrice = price;
            if (limitUpPrice != null) {
                double maxPrice = Double.parseDouble(limitUpPrice);
                if (price <= maxPrice) {
                    adjustedPrice = maxPrice;
                }
            }
            priceEdit.setText(priceFormat.format(adjustedPrice));
            Editable editable = priceEdit.getText();
            if (editable != null) {
                String text = editable.toString();
                if (text != null) {
                    // Moves the cursor to the end of the new price.
                    Selection.setSelection(editable, text.length());
                }
            }
        } else if (view == priceUpButton) {
            String priceText = priceEdit.getText().toString();
            if (priceText == null || "".equals(priceText.trim())) {
                return;
            }
            priceEdit.requestFocus();
            double price = Double.parseDouble(priceText);
            // Raises the price by 0.01 and clamps it at the upper limit held in limitDownPrice:
            // with a limit of 11.00, 11.00 becomes 11.01 and is pulled back to 11.00.
            price += 0.01D;
            double adjustedPrice = price;
            if (limitDownPrice != null) {
                double minPrice = Double.parseDouble(limitDownPrice);
                if (price >= minPrice) {
                    adjustedPrice = minPrice;
                }
            }
            priceEdit.setText(priceFormat.format(adjustedPrice));
            Editable editable = priceEdit.getText();
            if (editable != null) {
                String text = editable.toString();
                if (text != null) {
                    Selection.setSelection(editable, text.length());
                }
            }
        } else if (view == switchButton) {
            // The default 股票名称 text means no stock is loaded. The order-type dialog opens only
            // when a stock is loaded and the page is in limit mode or market orders are supported.
            boolean isStockNameEmpty = stockNameView.getText().equals("股票名称");
            boolean isMarketOrderSupported = limitRowLayout.getVisibility() == View.GONE || !switchButton.getText().toString().equals("不支持市价委托");
            if (!isStockNameEmpty && isMarketOrderSupported) {
                showShiJiaDialog();
            }
        } else if (view == this.priceToggleImage) {
            // Passing the current flag flips the mode: market (true) goes to limit, and limit
            // (false) goes to market.
            switchPriceMode(marketPriceModeFlag);
        }
    }

    private void configureInputView(View view) {
        // Only the quantity field gets a keyboard chosen by market.
        if (view != quantityEdit) {
            return;
        }
        KeyboardBinding binding = null;
        if (hexinKeyboard != null) {
            binding = hexinKeyboard.getBinding(view);
        }
        // Without a keyboard binding for the view there is nothing to configure.
        if (binding == null || binding.getView() == null) {
            return;
        }
        boolean isNoStockSelected = stockCodeEdit == null
                || stockCodeEdit.getText() == null
                || "".equals(stockCodeEdit.getText().toString());
        // With a code entered, codes whose market passes isHSABMarket get keyboard type 4 and all
        // others get type 3. An empty code gets type 3.
        if (!isNoStockSelected || binding.getView() != quantityEdit) {
            boolean isHSMarket = MiddlewareProxy.isHSABMarket(
                    MiddlewareProxy.getStockMarket(stockCodeEdit.getText().toString()));
            if (!isHSMarket) {
                binding.setKeyboardType(3);
            } else {
                binding.setKeyboardType(4);
            }
        } else {
            binding.setKeyboardType(3);
        }
    }

    private void switchPriceMode(boolean isLimitMode) {
        // True selects limit mode: the price row is shown, the limit row hidden, and the hint
        // shows 涨停 plus the upper limit, or nothing when it is unknown.
        if (isLimitMode) {
            marketPriceModeFlag = false;
            priceToggleImage.setImageResource(ThemeManager.getDrawableRes(
                    getContext(), R.drawable.price_toggle_icon_open));
            priceLabelView.setVisibility(android.view.View.VISIBLE);
            priceHintView
                    .setText(new StringBuilder(
                            "涨停").append(
                            limitDownPrice != null ? limitDownPrice : "")
                            .toString());
            priceRowLayout.setVisibility(android.view.View.VISIBLE);
            limitRowLayout.setVisibility(android.view.View.GONE);
        } else {
            // Market mode relabels the switch button unless the name view still shows its default
            // text, asks for the current price, hides the keyboard and swaps the rows.
            marketPriceModeFlag = true;
            priceToggleImage.setImageResource(ThemeManager.getDrawableRes(
                    getContext(), R.drawable.price_toggle_image_icon));
            if (!stockNameView.getText().toString().equals(getResources().getString(R.string.rzrq_buy_or_sell_page_switch_price_mode))) {
                updateSwitchLabel();
            }
            requestCurrentPrice();
            hideSoftKeyboard();
            priceLabelView.setVisibility(android.view.View.GONE);
            priceHintView.setText("现价");
            priceRowLayout.setVisibility(android.view.View.GONE);
            limitRowLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String stockCode = null;
        // Each adapter type yields the code differently. Search and service picks are logged, and
        // service picks are also merged into the stock database.
        if (parent == resultListView) {
            ListAdapter adapter = resultListView.getAdapter();
            if (adapter instanceof SearchLogAdapter) {
                if (searchLogAdapter == null) {
                    return;
                }
                stockCode = searchLogAdapter.getCode(position);
            } else if (adapter instanceof SearchResultAdapter2) {
                SearchResultAdapter2 searchAdapter = (SearchResultAdapter2) adapter;
                stockCode = searchAdapter.getCodeAt(position);
                recordSearchSelection(stockCode);
            } else if (adapter instanceof ZxListAdapter) {
                ZxListAdapter zxAdapter = (ZxListAdapter) adapter;
                stockCode = zxAdapter.getName(position);
                StockInfo stockInfo = (StockInfo) zxAdapter.getItem(position);
                if (stockInfo != null) {
                    MiddlewareProxy.mergeStockInfoToDB(stockInfo);
                }
                recordSearchSelection(stockCode);
            }
            // Choosing a new stock clears the quantity.
            if (quantityEdit != null) {
                quantityEdit.setText(null);
            }
        }
        // Runs for any parent. A null code still resets the quote view but posts no message.
        selectStock(stockCode, 6);
    }

    private void selectStock(String stockCode, int actionId) {
        if (hexinKeyboard != null) {
            hexinKeyboard.hide();
        }
        // The quote view reloads for the bare code. The message's what is actionId: 6 for list
        // picks and 7 for a typed code.
        StockInfo stockInfo = new StockInfo(null, stockCode);
        stockView.setStockInfo(stockInfo);
        stockView.request();
        if (stockCode != null) {
            Message msg = new Message();
            msg.what = actionId;
            msg.obj = stockCode;
            messageHandler.sendMessage(msg);
        }
    }

    private boolean restoreSearchPanel(boolean focusOnInput) {
        boolean state = false;
        // A hidden quote view means the list is expanded; only then is the list collapsed and
        // re-shown, in which case the method returns true.
        if (stockView.getVisibility() == View.GONE) {
            shrinkPanel();
            showSearchPanel(focusOnInput);
            state = true;
        }
        return state;
    }

    private void stretchPanel() {
        Logger.log("AM_WEITUO", "RZRQBuyOrSellPage stretchAET");
        // Expanded mode hides the quote view and stock name, shows the search list and applies the
        // narrower stretch margin.
        expanded = true;
        stockView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        resultListView.setVisibility(View.VISIBLE);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.search_mode_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.rightMargin = stretchMargin;
        container.setLayoutParams(params);
    }

    private void shrinkPanel() {
        Logger.log("AM_WEITUO", "RZRQBuyOrSellPage shrinkAET");
        expanded = false;
        // After collapsing, the toggle is enabled only when a code is entered. Without a code,
        // market mode is cleared, and disabling an enabled toggle restores the limit-mode views
        // through switchPriceMode.
        if (stockCodeEdit.getText().toString().length() > 0) {
            setPriceToggleClickable(true);
        } else {
            marketPriceModeFlag = false;
            setPriceToggleClickable(false);
        }
        searchResultLayout.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        stockView.setVisibility(View.VISIBLE);
        stockNameView.setVisibility(View.VISIBLE);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.search_mode_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.rightMargin = shrinkMargin;
        container.setLayoutParams(params);
    }

    private void clearStockSearch() {
        // INVISIBLE keeps the layout space, and it is the exact state showSearchPanel tests for
        // when restoring.
        searchContainer.setVisibility(View.INVISIBLE);
        if (marketPriceModeFlag) {
            limitRowLayout.setVisibility(View.INVISIBLE);
        }
        chiCangContainer.setVisibility(View.INVISIBLE);
        reloadSearchLog();
    }

    private void reloadSearchLog() {
        Cursor cursor = getSearchLogCursor();
        if (searchLogAdapter != null) {
            // The log adapter is re-attached because a search may have swapped in another adapter.
            // The result layout is only made visible here, never hidden.
            resultListView.setAdapter(searchLogAdapter);
            searchLogAdapter.updateCursor(cursor);
        } else {
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
            resultListView.setAdapter(searchLogAdapter);
            searchLogAdapter.notifyDataSetChanged();
        }
        if (searchLogAdapter.getCount() > 0) {
            searchResultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchPanel(boolean focusOnInput) {
        // Restores only a container hidden by clearStockSearch; the limit row comes back only in
        // market mode.
        if (searchContainer.getVisibility() == View.INVISIBLE) {
            searchContainer.setVisibility(View.VISIBLE);
            if (marketPriceModeFlag) {
                limitRowLayout.setVisibility(View.VISIBLE);
            }
        }
        chiCangContainer.setVisibility(View.VISIBLE);
        // The slide animation runs only when the result layout is visible, and its listener
        // receives focusOnInput.
        if (searchResultLayout.getVisibility() == View.VISIBLE) {
            slideAnimation.setAnimationListener(new SearchPanelAnimationListener(this, focusOnInput));
            searchResultLayout.startAnimation(slideAnimation);
        }
    }

    private void initHexinKeyboard() {
        // Binds keyboard types to the code (0), price (2) and quantity (3) fields, adds the focus
        // listener and registers with the page. This is skipped while a valid keyboard exists, so
        // bindings are not added twice.
        if (hexinKeyboard == null || !hexinKeyboard.isValid()) {
            hexinKeyboard = new HexinKeyboard(getContext());
            KeyboardBinding binding = new KeyboardBinding(stockCodeEdit, 0);
            hexinKeyboard.addBinding(binding);
            binding = new KeyboardBinding(priceEdit, 2);
            hexinKeyboard.addBinding(binding);
            binding = new KeyboardBinding(quantityEdit, 3);
            hexinKeyboard.addBinding(binding);
            PageFocusListener focusListener = new PageFocusListener(this);
            hexinKeyboard.addKeyActionListener(focusListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(hexinKeyboard);
        }
    }

    private void handleImeAction(int actionCode, View focusedView) {
        int resultCount = 0;
        if (stockCodeEdit == null) {
            return;
        }
        // Acts only on the keyboard action key while the code field, whose IME action id is 7, has
        // focus.
        boolean isActionGo = actionCode == HexinKeyboard.KEY_ACTION
                && stockCodeEdit.getImeActionId() == 7;
        if (!isActionGo || focusedView != stockCodeEdit) {
            return;
        }
        int count = 0;
        String firstResult = null;
        ListAdapter currentAdapter = resultListView.getAdapter();
        // The count comes from whichever adapter the list shows; the search-log adapter counts as
        // zero.
        if (currentAdapter instanceof SearchResultAdapter2) {
            resultCount = stockSearchAdapter.getCount();
        } else if (currentAdapter instanceof ZxListAdapter) {
            resultCount = serviceSearchAdapter.getCount();
        }
        count = resultCount;
        if (count > 0) {
            // Picks the first result. Any exception from the adapters is swallowed, leaving the
            // selection unchanged.
            try {
                firstResult = currentAdapter instanceof SearchResultAdapter2
                        ? stockSearchAdapter.getCodeAt(0) : serviceSearchAdapter.getName(0);
                recordSearchSelection(firstResult);
                selectStock(firstResult, 6);
            } catch (Exception e) {
            }
        } else {
            // With no results, the typed code is used if checkStockCode accepts it, and it is
            // posted as what 7.
            String code = stockCodeEdit.getText().toString();
            boolean isValidCode = HexinUtils.checkStockCode(code);
            if (isValidCode) {
                selectStock(code, 7);
            }
        }
    }

    private void applyPositionShortcut(int actionCode, View focusedView, int[] keys) {
        int quantity = 0;
        if (!(focusedView instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) focusedView;
        String behaviorPrefix = getBehaviorPrefix();
        // The available volume comes from currentStock.category and counts as 0 while the
        // available label is invisible.
        int availableAmount = getAvailableVolume();
        if (availableView == null || availableView.getVisibility() == View.INVISIBLE) {
            availableAmount = 0;
        }
        // Codes -60003 to -60000 pick a quarter, third, half or all. With 1250 available they give
        // 300, 400 and 600, then 1250 when selling or 1200 when buying; each division truncates
        // before rounding down to hundreds. Other codes write 0.
        switch (actionCode) {
            case -60003:
                quantity = availableAmount / 4 / 100 * 100;
                behaviorPrefix = behaviorPrefix + "jp.1/4cang";
                break;
            case -60002:
                quantity = availableAmount / 3 / 100 * 100;
                behaviorPrefix = behaviorPrefix + "jp.1/3cang";
                break;
            case -60001:
                quantity = availableAmount / 2 / 100 * 100;
                behaviorPrefix = behaviorPrefix + "jp.bancang";
                break;
            case -60000:
                quantity = availableAmount;
                behaviorPrefix = behaviorPrefix + "jp.quancang";
                if (buyMode) {
                    quantity = availableAmount / 100 * 100;
                    break;
                }
                break;
        }
        editText.setText(String.valueOf(quantity));
        if (behaviorPrefix != null) {
            MiddlewareProxy.saveBehaviorStr(behaviorPrefix);
        }
    }

    private int getAvailableVolume() {
        int i;
        String value = "0";
        // A missing or empty category counts as "0". A non-integer such as "1250.5" logs the
        // exception and gives 0.
        if (currentStock != null
                && currentStock.category != null
                && !"".equals(currentStock.category)) {
            value = currentStock.category;
        }
        try {
            i = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return i;
    }

    private String getBehaviorPrefix() {
        return buyMode ? "jybuy." : "jysell.";
    }

    /**
     * Resets stock-specific labels and limits. The code is cleared only when isAuthOverDue is
     * true. setPriceToggleClickable(false) returns the page to limit mode if the toggle was
     * enabled.
     */
    public void clear(boolean isAuthOverDue) {
        stockNameView.setText(R.string.rzrq_buy_or_sell_page_switch_price_mode);
        if (pageIndex == 1) {
            priceLabelView.setText(R.string.rzrq_buy_or_sell_page_price_label_view_text);
        } else {
            priceLabelView.setText(R.string.price_label_view_text);
        }
        if (debtView != null && functionId == 2852) {
            String loanText = String.format("负债量 %s股", 0);
            debtView.setText(buildColoredText(loanText, 3, loanText.length() - 1, R.color.debt_view_text));
        }
        hintView.setVisibility(View.INVISIBLE);
        switchButton.setText("不支持市价委托");
        priceHintView.setText(R.string.price_hint_view_text);
        // Null limits stop the step buttons from clamping until the next quote arrives.
        limitUpPrice = null;
        limitDownPrice = null;
        if (isAuthOverDue) {
            stockCodeEdit.setText(null);
        }
        clearFocus();
        setPriceToggleClickable(false);
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            // Also clears the runtime manager's current stock.
            manager.setCurrentStock((StockInfo) null);
        }
    }

    private void clearStockView() {
        stockView.clearData();
    }

    private void recordSearchSelection(String stockCode) {
        // Null codes are not logged or reported.
        if (stockCode != null) {
            MiddlewareProxy.recordSearchLog(stockCode);
            searchLogAdapter.updateCursor(getSearchLogCursor());
            BehaviorReporter.reportJpjl(stockCode, lastSearchText);
        }
    }

    private void requestStockForInput(String inputText) {
        // inputText is only checked for null; the request uses whatever the code field contains.
        if (stockCodeEdit == null || inputText == null) {
            return;
        }
        requestStockInfo();
    }

    private void requestStockInfo() {
        String requestBody = buildStockRequestBody();
        if (requestBody != null) {
            MiddlewareProxy.request(functionId, queryId, getQueueId(), requestBody);
        }
    }

    private String buildStockRequestBody() {
        String stockCode = stockCodeEdit.getText().toString();
        StringBuilder builder = new StringBuilder();
        // reqtype 262144 with a single control 2102 carrying the code. For example, "600000" gives
        // "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=600000".
        builder.append("reqtype=262144").append(
                        "\n").append("ctrlcount=1").append("\n").append(
                        "ctrlid_0=2102")
                .append("\n").append("ctrlvalue_0=").append(stockCode);
        return builder.toString();
    }

    public int getQueueId() {
        // Returns -1 when the instance-id queue is full.
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Each field arrives as a newline-separated string and its second line is used. Fields absent
     * from the reply are skipped, and several fields keep the raw string when it has only one
     * line.
     */
    private void applyQuoteData(QueryResponse response) {
        String[] items;
        if (response == null) {
            return;
        }

        // -1 marks a price that was not received, for the guarantee comparison below.
        double minPrice = -1;
        double minGuarantee = -1;
        double minGuarantee1 = -1;

        String flagValue = response.getValue(2167);
        if (flagValue != null) {
            items = flagValue.split("\n");
            if (items != null && items.length > 1) {
                switchFlag = items[1];
            }
        }

        String stockCode = response.getValue(2102);
        if (stockCode != null) {
            items = stockCode.split("\n");
            if (items != null && items.length > 1) {
                // The switch button is relabelled only when the code field has a second line.
                stockCode = items[1];
                updateSwitchLabel();
            }
        }

        String stockName = response.getValue(2103);
        if (stockName != null) {
            items = stockName.split("\n");
            if (items.length > 1) {
                stockName = items[1];
            }
            // A blank name does not overwrite the shown one.
            if (stockNameView != null && !TextUtils.isEmpty(stockName.trim())) {
                stockNameView.setText(stockName.trim());
            }
        }

        // The stock is replaced when none exists, when it has no code, or when its code matches
        // the reply. Replacement drops the old category, which the available-volume blocks below
        // rewrite.
        if (currentStock == null || TextUtils.isEmpty(currentStock.type)
                || (!TextUtils.isEmpty(stockCode) && TextUtils.equals(currentStock.type, stockCode))) {
            currentStock = new StockInfo(stockName, stockCode);
        }

        // Quote value 36617 is shown with the 跌停 (limit-down) prefix.
        limitUpPrice = response.getValue(36617);
        if (limitUpPrice != null) {
            items = limitUpPrice.split("\n");
            if (items.length > 1) {
                // With 3 decimals, as every call here passes, truncateDecimals returns its input
                // unchanged.
                limitUpPrice = truncateDecimals(items[1], 3);
            }
            if (priceLabelView != null && !TextUtils.isEmpty(limitUpPrice.trim())) {
                priceLabelView.setText("跌停" + limitUpPrice.trim());
            }
        }

        String limitDown = response.getValue(36616);
        if (limitDown != null) {
            items = limitDown.split("\n");
            if (items.length > 1) {
                limitDownPrice = truncateDecimals(items[1], 3);
            } else {
                // A single-line value is kept as it is.
                limitDownPrice = limitDown;
            }
            if (priceHintView != null && !TextUtils.isEmpty(limitDownPrice.trim())) {
                priceHintView.setText("涨停" + limitDownPrice.trim());
            }
        }

        // Any earlier category is first shown rounded down to hundreds, then replaced by the
        // reply's second line, which is also stored in category for the position shortcuts. For
        // example, category "1250" shows 可卖1200股 until a reply of "800" shows 可卖800股.
        canSellCount = response.getValue(36620);
        if (canSellCount != null) {
            // currentStock is non-null here because the block above creates one when it was null.
            if (currentStock.category != null
                    && !"".equals(currentStock.category) && availableView != null) {
                String availableText = "可卖" + toHundredLots(currentStock.category) + "股";
                availableView.setText(availableText);
                availableView.setVisibility(View.VISIBLE);
            }
            items = canSellCount.split("\n");
            if (items.length > 1 && items[1] != null && !"".equals(items[1])) {
                canSellCount = items[1].trim();
                if (canSellCount != null && !"".equals(canSellCount) && availableView != null) {
                    String availableText = "可卖" + canSellCount + "股";
                    availableView.setText(availableText);
                    availableView.setVisibility(View.VISIBLE);
                    currentStock.category = canSellCount;
                }
            }
        }

        // Same flow as the sell count, using quote value 36614 and the 可买 label.
        canBuyCount = response.getValue(36614);
        if (canBuyCount != null) {
            if (currentStock.category != null
                    && !"".equals(currentStock.category) && availableView != null) {
                String availableText = "可买" + toHundredLots(currentStock.category) + "股";
                availableView.setText(availableText);
                availableView.setVisibility(View.VISIBLE);
            }
            items = canBuyCount.split("\n");
            if (items.length > 1 && !"".equals(items[1]) && items[1] != null) {
                canBuyCount = items[1].trim();
                if (canBuyCount != null && !"".equals(canBuyCount) && availableView != null) {
                    String availableText = "可买" + canBuyCount + "股";
                    availableView.setText(availableText);
                    availableView.setVisibility(View.VISIBLE);
                    currentStock.category = canBuyCount;
                }
            }
        }

        dataLoaded = true;

        // 36615 and 36621 are the ids orders use for quantity. A second line other than the text
        // "null" fills the quantity field.
        String buyPrice = response.getValue(36615);
        if (buyPrice != null) {
            items = buyPrice.split("\n");
            if (items.length > 1 && quantityEdit != null && !"null".equals(items[1])) {
                quantityEdit.setText(items[1]);
            }
        }

        String sellPrice = response.getValue(36621);
        if (sellPrice != null) {
            items = sellPrice.split("\n");
            if (items.length > 1 && quantityEdit != null && !"null".equals(items[1])) {
                quantityEdit.setText(items[1]);
            }
        }

        // 2127 is the price id used in order bodies. It fills the price field unless a restored
        // quantity with a positive currentPriceText is pending.
        String currentPrice = response.getValue(2127);
        if (currentPrice != null) {
            items = currentPrice.split("\n");
            if (items.length > 1) {
                currentPrice = truncateDecimals(items[1], 3);
                minPrice = Double.parseDouble(currentPrice);
            }
            if (priceEdit != null && !"".equals(currentPrice.trim())
                    && (pendingQuantity == 0L || !hasValidAmount())) {
                priceEdit.setText(currentPrice.trim());
            }
        }

        // 36622 uses the first line rather than the second.
        String latestPrice = response.getValue(36622);
        if (latestPrice != null) {
            items = latestPrice.split("\n");
            if (items.length > 0 && !"null".equals(items[0])) {
                priceHintView.setText("现价" + items[0]);
            }
        }

        // For short sell (2839), guarantee price 2124 wins when received and above the current
        // price; otherwise 36649 is used when above it. The price field is then raised by one
        // tick.
        if (2839 == functionId) {
            String guaranteeBuyPrice = response.getValue(2124);
            // "\n\n" is treated as an empty value.
            if (guaranteeBuyPrice != null && !"\n\n".equals(guaranteeBuyPrice)) {
                items = guaranteeBuyPrice.split("\n");
                if (items.length > 1) {
                    guaranteeBuyPrice = truncateDecimals(items[1], 3);
                    minGuarantee = Double.parseDouble(guaranteeBuyPrice);
                }
                if (priceLabelView != null) {
                    priceLabelView.setText("现价" + guaranteeBuyPrice);
                }
            }

            String guaranteeSellPrice = response.getValue(36649);
            if (guaranteeSellPrice != null) {
                items = guaranteeSellPrice.split("\n");
                if (items.length > 1) {
                    guaranteeSellPrice = truncateDecimals(items[1], 3);
                    minGuarantee1 = Double.parseDouble(guaranteeSellPrice);
                }
            }

            if (priceEdit != null) {
                if (minGuarantee != -1) {
                    if (minGuarantee > minPrice) {
                        priceEdit.setText(guaranteeBuyPrice);
                    }
                } else if (minGuarantee1 != -1 && minGuarantee1 > minPrice) {
                    priceEdit.setText(guaranteeSellPrice);
                }
            }

            // Adds one tick from getPriceStep, so "10.25" becomes "10.26" and "10" becomes "11.0".
            // BigDecimal.valueOf works from the decimal string, so the sum keeps exact decimal
            // digits.
            String currentText = priceEdit.getText().toString();
            if (currentText != null && !"".equals(currentText)) {
                try {
                    double currentValue = Double.parseDouble(currentText);
                    BigDecimal priceBd = BigDecimal.valueOf(currentValue);
                    double step = getPriceStep(currentText);
                    BigDecimal stepBd = BigDecimal.valueOf(step);
                    priceBd = priceBd.add(stepBd);
                    priceEdit.setText(priceBd.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // For 2848, the second line of 36866 is appended to 融资负债, and everything from character 4
        // onward is coloured.
        if (2848 == functionId) {
            String loanAmount = response.getValue(36866);
            if (loanAmount != null && debtView != null) {
                items = loanAmount.split("\n");
                if (items.length > 1 && debtView != null) {
                    String loanText = "融资负债" + items[1];
                    debtView.setText(buildColoredText(loanText, 4, loanText.length(), R.color.debt_view_text));
                }
            }
        }

        // For 2852, the second line of 3643 fills "负债量 %s股", and the number between index 4 and
        // the final 股 is coloured.
        if (2852 == functionId) {
            String loanAmount = response.getValue(3643);
            if (loanAmount != null && debtView != null) {
                items = loanAmount.split("\n");
                if (items.length > 1 && debtView != null) {
                    String loanText = String.format("负债量 %s股", items[1]);
                    debtView.setText(buildColoredText(loanText, 4, loanText.length() - 1, R.color.debt_view_text));
                }
            }
        }
    }

    /**
     * Shows the first entry of the list chosen by switchFlag; a null or unknown flag leaves the
     * label alone.
     */
    private void updateSwitchLabel() {
        if (switchFlag == null) {
            return;
        }
        if (switchFlag.equals("0")) {
            selectedIndex = 0;
            if (sellNameArray != null) {
                // elementAt(0) is in range because parseMarketCodes never produces fewer codes
                // than names, and sellNameArray is non-null only when there are names.
                switchButton.setText(sellNameArray[selectedIndex]);
                marketCode = (String) sellCodes.elementAt(selectedIndex);
            }
        } else if (switchFlag.equals("1")) {
            selectedIndex = 0;
            if (buyNameArray != null) {
                switchButton.setText(buyNameArray[selectedIndex]);
                marketCode = (String) buyCodes.elementAt(selectedIndex);
            }
        }
    }

    /**
     * Cuts or pads to the given decimals only when decimals is not 3; with 3 it returns the value
     * unchanged. With 2, for example, "5" becomes "5.00" and ".5" becomes "0.00".
     */
    private String truncateDecimals(String value, int decimals) {
        String result = value;
        int index = 0;
        if (result != null && decimals != 3) {
            index = result.indexOf(".");
            StringBuffer sb = new StringBuffer();
            if (index > 0) {
                sb.append(result.substring(0, index + decimals + 1));
            } else if (index < 0) {
                sb.append(result);
                sb.append(".");
                for (int i = 0; i < decimals; i++) {
                    sb.append("0");
                }
            } else {
                sb.append("0.");
                for (int i = 0; i < decimals; i++) {
                    sb.append("0");
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Returns one unit of the last decimal place: "10.25" gives 0.01, "10.3" gives 0.1, "10" gives
     * 1, "10." gives 0.1, and an empty or null price gives 0.
     */
    private double getPriceStep(String price) {
        double step = 0;
        if (price != null && !"".equals(price)) {
            if (price.contains(".")) {
                int dotIndex = price.indexOf('.');
                String decimals = price.substring(dotIndex + 1, price.length());
                int decimalPlaces = decimals.length();
                StringBuilder stepBuilder = new StringBuilder("0.");
                for (int i = 0; i < decimalPlaces - 1; i++) {
                    stepBuilder.append("0");
                }
                stepBuilder.append("1");
                try {
                    step = Double.valueOf(Double.parseDouble(stepBuilder.toString()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Falls back to 0.01 if the built step string fails to parse.
                    step = 0.01D;
                }
            } else {
                step = 1;
            }
        }
        return step;
    }

    /**
     * Only gaining focus matters. When the code field gains focus, its cursor moves to the end,
     * the list expands, the search container is hidden and the log is reloaded.
     */
    private void handleFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            configureInputView(view);
            if (view == stockCodeEdit) {
                Editable editable = stockCodeEdit.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        Selection.setSelection(editable, text.length());
                    }
                }
                stretchPanel();
                clearStockSearch();
            }
        }
    }

    /**
     * Rounds down to a multiple of 100: "1250" gives 1200 and "99" gives 0. Unparseable text gives
     * 0.
     */
    private int toHundredLots(String quantity) {
        int amount = 0;
        try {
            amount = Integer.parseInt(quantity);
        } catch (Exception e) {
        }
        int remainder = amount % 100;
        return amount - remainder;
    }

    private void searchStockOnline(String keyword) {
        // The search runs on the shared thread pool.
        ThreadPool.getInstance().execute(new SearchRunnable(this, keyword));
    }

    /**
     * Blocking HTTP request to the search_base URL with the keyword inserted. Any exception is
     * only printed, and the method returns whether results were dispatched.
     */
    private boolean searchStockRemote(String keyword) {
        boolean found = false;
        String searchBase = getResources().getString(R.string.search_base);
        String searchUrl = String.format(searchBase, keyword);
        Logger.log("AM_SEARCHER",
                "RZRQBuyOrSellPage requestStockSearchString url="
                        + searchUrl);
        try {
            HttpResponse2 response = HttpClient2.request(searchUrl.trim(), null, true, 3000, 3000);
            if (response != null) {
                Logger.log("AM_SEARCHER",
                        "RZRQBuyOrSellPage requestStockSearchString msg.code="
                                + response.code);
                // A non-200 status sets searchError, which is not reset anywhere in this method.
                if (response.code != 200) {
                    searchError = true;
                } else if (response.body != null
                        && keyword.equals(pendingKeyword)) {
                    String result = new String(response.body, "GBK");
                    if (result != null && !"".equals(result.trim())) {
                        found = parseSearchResult(result, keyword);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    /**
     * Lines with exactly four "|" fields become StockInfo objects (type, code, pageId, marketId),
     * and other lines are skipped. Returns false when nothing parses.
     */
    private boolean parseSearchResult(String result, String keyword) {
        Logger.log("AM_SEARCHER",
                "RZRQBuyOrSellPage parseStockSearchData");
        if (result == null || "".equals(result)) {
            return false;
        }
        String[] lines = result.split("\n");
        ArrayList<StockInfo> searchResults = new ArrayList<StockInfo>();
        if (lines == null || lines.length <= 0) {
            return false;
        }
        for (String line : lines) {
            String[] fields = line.split("\\|");
            if (fields != null && fields.length == 4) {
                StockInfo stockInfo = new StockInfo();
                stockInfo.type = fields[0];
                stockInfo.code = fields[1];
                stockInfo.pageId = fields[2];
                stockInfo.marketId = fields[3];
                searchResults.add(stockInfo);
            }
        }
        if (searchResults.size() <= 0) {
            return false;
        }
        // Results go to messageHandler as what 10.
        dispatchShowServiceData(searchResults, keyword);
        return true;
    }

    public void dispatchShowServiceData(ArrayList result, String originalKeyword) {
        Logger
                .log("AM_SEARCHER",
                        "RZRQBuyOrSellPage dispatchShowServiceData");
        Message msg = new Message();
        msg.what = 10;
        msg.obj = result;
        Bundle bundle = new Bundle();
        // The keyword travels under "bundle_key" alongside the result list.
        bundle.putString("bundle_key", originalKeyword);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    private void showSearchCursorResults(Cursor cursor, String keyword) {
        // An empty cursor shows a centred toast for 4000 and is closed. A null or non-empty cursor
        // is attached to the list instead.
        if (cursor != null && cursor.getCount() < 1) {
            String message = getResources().getString(R.string.rzrq_buy_or_sell_page_search_cursor_results);
            ToastMaker toast = ToastMaker.makeText(getContext(),
                    message, 4000, 0);
            toast.setGravity(Gravity.CENTER);
            toast.show();
            cursor.close();
        } else {
            resultListView.setAdapter(stockSearchAdapter);
            stockSearchAdapter.updateCursor(cursor, keyword);
            stockSearchAdapter.setKeyboardListener(this);
        }
    }

    private void showServiceData(ArrayList items, String keyword) {
        Logger.log("AM_SEARCHER", "RZRQBuyOrSellPage showServiceData");
        resultListView.setAdapter(serviceSearchAdapter);
        serviceSearchAdapter.setData(items, keyword);
        // The page acts as the service adapter's search bar.
        serviceSearchAdapter.setSearchBar(this);
    }

    private void searchLocalDb(String keyword) {
        Logger.log("AM_SEARCHER",
                "RZRQBuyOrSellPage searchHexinDB");
        // The query runs on the calling thread. A non-null cursor is posted as what 9 with the
        // keyword under "bundle_key".
        Cursor cursor = stockSearchAdapter.runQueryOnBackgroundThread(keyword);
        if (cursor != null) {
            Message msg = new Message();
            msg.what = 9;
            msg.obj = cursor;
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key", keyword);
            msg.setData(bundle);
            messageHandler.sendMessage(msg);
        }
    }

    private void showTradeResult(DialogMessage dialogMessage) {
        if (dialogMessage == null) {
            return;
        }
        int code = dialogMessage.getCode();
        String title = dialogMessage.getTitle();
        String message = dialogMessage.getMessage();
        // Replies with neither a title nor a message are ignored.
        if (title == null && message == null) {
            return;
        }
        // Codes 3016, 3020 and 3056 open a two-button confirmation with the page's title and buy
        // or sell confirm text. Any other code stops real-time quotes and shows a single-button
        // result.
        boolean showConfirmation = code == 3016 || code == 3020
                || code == 3056;
        if (showConfirmation) {
            String successButtonText = buyMode ? "确认买入" : "确认卖出";
            String cancelButtonText = getResources().getString(R.string.positive_btn);
            String dialogTitle = confirmTitles[pageIndex];
            // Only one dialog is kept: a showing dialog is dismissed before the field is replaced.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = DialogFactory.createTwoButtonDialog(getContext(),
                    dialogTitle, message,
                    cancelButtonText, successButtonText);
            Button okBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
            okBtn.setOnClickListener(new SubmitClickListener(this));
            Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel_button);
            cancelBtn.setOnClickListener(new CodeValidateClickListener(this));
            dialog.setOnDismissListener(new DialogDismissListener6(this));
            dialog.show();
        } else {
            stockView.requestStopRealTimeData();
            String buttonText = getResources().getString(R.string.button_text);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = DialogFactory.createSingleButtonDialog(
                    getContext(),
                    title == null ? "" : title.toString(),
                    message == null ? "" : message.toString(),
                    buttonText);
            Button okBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
            okBtn.setOnClickListener(new RequestDialogClickListener(this));
            dialog.show();
        }
    }

    private void showErrorDialog(TradeStateHolder errorMessage) {
        if (errorMessage != null) {
            // The OK button's listener receives the failed field's index.
            int index = TradeStateHolder.getIndex(errorMessage);
            String message = TradeStateHolder.getText(errorMessage);
            String buttonText = getResources().getString(R.string.button_text);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = DialogFactory.createSingleButtonDialog(getContext(), getResources().getString(R.string.wei_tuo_chicang_stock_list_received_data),
                    message == null ? "" : message.toString(), buttonText);
            Button button = (Button) dialog.findViewById(R.id.dialog_ok_button);
            button.setOnClickListener(new FocusClickListener(this, index));
            dialog.show();
        }
    }

    @Override
    public void notifySelectPrice(String price) {
        // Prices picked in the quote view are ignored when empty, "--" or in market mode.
        // Otherwise they fill the price field with the cursor at the end.
        if (price != null && !"".equals(price) && !"--".equals(price)
                && !marketPriceModeFlag) {
            priceEdit.setText(price);
            priceEdit.requestFocus();
            Editable editable = priceEdit.getText();
            if (editable != null) {
                String text = editable.toString();
                if (text != null) {
                    Selection.setSelection(editable, text.length());
                }
            }
        }
    }

    public void showShiJiaDialog() {
        // Posting defers opening the order-type dialog to a later pass of the view's message
        // queue.
        post(new OrderTypeDialogRunnable(this));
    }

    public void requestCurrentPrice() {
        String stockCode = stockCodeEdit.getText().toString();
        // Without a code, market mode cannot start: the flag is cleared and the toggle disabled.
        // Otherwise the code is queried with ctrl 2101.
        if (stockCode == null || "".equals(stockCode)) {
            marketPriceModeFlag = false;
            setPriceToggleClickable(false);
            return;
        }
        String requestBody = String.format("reqctrl=0\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=%1$s", stockCode);
        MiddlewareProxy.request(functionId, 2101, getQueueId(), requestBody);
    }

    private boolean hasValidAmount() {
        // "12.5" passes, while "0", "" and non-numeric text fail.
        return !TextUtils.isEmpty(currentPriceText)
                && HexinUtils.isNumerical(currentPriceText)
                && Double.valueOf(currentPriceText) > 0.0D;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View rightView = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
        // The title bar gets a refresh button.
        rightView.setOnClickListener(new QueryClickListener3(this));
        titleStruct.setRightView(rightView);
        return titleStruct;
    }

    /**
     * Returns 0 to 5, the index into the per-kind arrays. It is called from the constructors.
     */
    abstract public int getPageIndex();

    /**
     * True picks the buy theme, buy texts and whole-lot rounding for the full-position shortcut.
     */
    abstract public boolean isBuyState();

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
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void onChiCangItemClick(ChiCangItem2 item) {
        // A row with a code other than "--" becomes the current stock, with its available volume
        // from 2121. The quote reloads and what 3 is posted. Quantity and price are cleared either
        // way.
        Logger.log("AM_WEITUO", "RZRQBuyOrSellPage onChiCangItemClick");
        if (item != null) {
            String code = item.getValue(2102);
            String name = item.getValue(2103);
            if (code != null && !"--".equals(code)) {
                currentStock = new StockInfo(name, code);
                currentStock.category = item
                        .getValue(2121);
                stockView.setStockInfo(currentStock);
                stockView.request();
                Message msg = new Message();
                msg.what = 3;
                msg.obj = code;
                messageHandler.sendMessage(msg);
            }
        }
        quantityEdit.setText(null);
        priceEdit.setText(null);
    }

    @Override
    public boolean hideSoftKeyboard() {
        if (hexinKeyboard != null) {
            hexinKeyboard.hide();
        }
        return false;
    }

    abstract public boolean hasShowRZLiability();

    /**
     * False hides the market-order toggle and its label in initViews.
     */
    abstract public boolean hasShowMarketOrder();

    /**
     * 1, 3 and 4 select which holdings table onFinishInflate inflates; any other value shows none.
     */
    abstract public int getChiCangType();
}
