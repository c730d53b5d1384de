/*
 * A stock search panel: as the user types, it queries a local database and a remote search URL,
 * shows the matches or the recent search log in one ListView, and hands a chosen stock to a target
 * picked by the frame and page IDs. Search results come back as handler messages: what 2 carries a
 * local cursor, 3 a parsed remote list, and 4 means no local rows. The ListView swaps between the
 * search-log adapter (wrapped with a delete-history footer), the local result adapter and the
 * remote result adapter. requestId and keyword together drop remote responses that are out of
 * date. onForeground, onBackground and onRemove add and release adapter listeners, the keyboard
 * and pending messages.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ToastMaker;
import unnamed.SearchLogAdapter;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.SearchResultListener;
import unnamed.ConnectionManager;
import unnamed.TradeRequest2;
import unnamed.ActionRequest2;
import unnamed.GotoUnknownFrameAction;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.SortedStockInfo;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.CursorUtils;
import unnamed.ZxListAdapter;
import unnamed.SearchResultAdapter2;
import unnamed.BehaviorReporter;
import unnamed.ThreadPool;
import unnamed.HttpClient2;
import unnamed.HttpResponse2;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.StockSearchHandler;
import unnamed.StockSearchTextWatcher;
import unnamed.SearchTouchListener2;
import unnamed.SearchClickListener;
import unnamed.SearchQueryRunnable;
import unnamed.StockSearchImeListener;
import unnamed.StockSearchKeyboardListener;
import unnamed.ToastRunnable;
import unnamed.FocusRunnable;
import com.evtanix.plat.android.R;

public class StockSearch extends LinearLayout implements
    AdapterView.OnItemClickListener, PageLifecycle, RequestListener2, SearchResultListener {
    
    private TextView searchHintView;
    private EditText searchInput;
    private ListView listView;
    private SearchLogAdapter searchLogAdapter;
    /**
     * Stays -1 until setFrameIdAndPageId is called; together with pageId it picks the target in
     * handleStockSelected, and an unmatched pair does nothing after the log and keyboard steps.
     */
    private int frameId = -1;
    private int pageId = -1;
    private SearchResultAdapter2 dbSearchAdapter;
    private ZxListAdapter serviceSearchAdapter;
    /**
     * Set by requestStockSearch: true when a current response has a code other than 200 or -2,
     * false when it has one of those two.
     */
    private boolean requestFailed = false;
    /**
     * Raised by one for each startSearchRequest. requestStockSearch keeps a response only if the
     * ID it was given still equals this value, so only the latest request can show results.
     */
    private int requestId = 1;
    
    private View emptyView;
    private TextView hintTextView;
    private ImageView hintImage;
    
    private LinearLayout footerLayout;
    private Button deleteButton;
    
    private HexinKeyboard softKeyboard;
    
    /**
     * Built once, on the first initKeyboard, and bound to each new keyboard instance after that.
     */
    private KeyboardBinding keyboardConfig = null;
    
    private String sourceTag;
    
    /**
     * The current input text as set from outside. A remote response is parsed only if its search
     * text still equals this.
     */
    private String keyword;
    
    /**
     * Lazily filled by isSupportedMarket on its first call with a non-empty market.
     */
    private ArrayList supportedMarkets;
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new StockSearchHandler(this);
    
    /**
     * These static accessors give code outside the class access to private fields and methods of a
     * given instance.
     */
    public static String getKeyword(StockSearch search) {
        return search.keyword;
    }
    
    public static void showDbDataOf(StockSearch search, Cursor cursor, String searchText) {
        search.showDbData(cursor, searchText);
    }
    
    public static void requestSearchOf(StockSearch search, String searchText) {
        search.startSearchRequest(searchText);
    }
    
    public static void showServiceDataOf(StockSearch search,
        ArrayList stockList, String searchText) {
        search.showServiceData(stockList, searchText);
    }
    
    public static boolean requestStockSearchOf(StockSearch search,
        String searchText, int reqId) {
        return search.requestStockSearch(searchText, reqId);
    }
    
    public static String setSourceTag(StockSearch search, String tag) {
        search.sourceTag = tag;
        return tag;
    }
    
    public static void showResultsOf(StockSearch search) {
        search.showResultList();
    }
    
    public static String setKeyword(StockSearch search, String text) {
        search.keyword = text;
        return text;
    }
    
    public static void showEmptyOf(StockSearch search) {
        search.showEmptyView();
    }
    
    public static Handler getHandler(StockSearch search) {
        return search.handler;
    }
    
    public static void searchLocalOf(StockSearch search, String searchText) {
        search.searchLocalDb(searchText);
    }
    
    public static TextView getSearchHintView(StockSearch search) {
        return search.searchHintView;
    }
    
    public static LinearLayout getFooterLayout(StockSearch search) {
        return search.footerLayout;
    }
    
    public static ListView getListView(StockSearch search) {
        return search.listView;
    }
    
    public static SearchLogAdapter getSearchLogAdapter(StockSearch search) {
        return search.searchLogAdapter;
    }
    
    public static HexinKeyboard getKeyboardManager(StockSearch search) {
        return search.softKeyboard;
    }
    
    public static Button getDeleteButton(StockSearch search) {
        return search.deleteButton;
    }
    
    public static SearchResultAdapter2 getDbSearchAdapter(StockSearch search) {
        return search.dbSearchAdapter;
    }
    
    public static boolean isRequestFailed(StockSearch search) {
        return search.requestFailed;
    }
    
    public static int getRequestId(StockSearch search) {
        return search.requestId;
    }
    
    public static EditText getSearchInput(StockSearch search) {
        return search.searchInput;
    }
    
    public StockSearch(Context context) {
        super(context);
    }
    
    public StockSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Runs from onFinishInflate, because findViewById only finds child views after inflation. The
     * search-log adapter starts in the list, and the list and its title are hidden when the log is
     * empty.
     */
    private void initViews() {
        this.dbSearchAdapter = new SearchResultAdapter2(getContext(), null, true);
        this.serviceSearchAdapter = new ZxListAdapter(getContext());
        this.searchInput = (EditText) findViewById(R.id.edit_text);
        if (searchInput != null) {
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            searchInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.edit_bg));
            searchInput.addTextChangedListener(new StockSearchTextWatcher(this));
        }
        // Queried before the views are set up, because the same cursor both feeds the adapter and
        // decides whether the list is shown.
        Cursor logCursor = getSearchLogCursor();
        searchHintView = (TextView) findViewById(R.id.hot_search_txt);
        searchHintView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(new SearchTouchListener2(this));
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divider_color)));
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.stockname_bg));
        emptyView = findViewById(R.id.empty_view);
        hintTextView = (TextView) findViewById(R.id.emptyview_hint);
        hintTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        hintImage = (ImageView) findViewById(R.id.emptyview_img);
        hintImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.resultempty));
        // Inflated with listView as parent but not attached, so the button gets list layout
        // parameters. It is then added as a footer.
        footerLayout = ((LinearLayout) LayoutInflater.from(getContext())
            .inflate(R.layout.delstockbtn_layout, listView, false));
        deleteButton = ((Button) footerLayout.findViewById(R.id.delstock_btn));
        deleteButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.edit_bg));
        deleteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        deleteButton.setOnClickListener(new SearchClickListener(this));
        // Added before setAdapter, so ListView wraps the log adapter in a HeaderViewListAdapter;
        // onItemClick depends on that wrapping to recognise log rows.
        listView.addFooterView(footerLayout);
        searchLogAdapter = new SearchLogAdapter(getContext(), logCursor);
        listView.setAdapter(searchLogAdapter);
        // A failure while checking the cursor is only logged, so inflation goes on.
        Exception initException = null;
        try {
            if ((logCursor != null) && (logCursor.moveToFirst())) {
                CursorUtils.checkCursor(logCursor);
            }
            else {
                // no search history: hide the list and its title
                listView.setVisibility(View.GONE);
                searchHintView.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {
            initException = ex;
        }
        if (initException != null) {
            Logger.error("AM_DATAARCHIVING", "StockSearch_init:info=" + initException.getMessage());
        }
    }
    
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }
    
    private void showResultList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Raising requestId before the query task is queued makes any response still pending for an
     * older ID be dropped in requestStockSearch.
     */
    private void startSearchRequest(String searchText) {
        this.requestId += 1;
        ThreadPool.getExecutor().execute(new SearchQueryRunnable(this, searchText));
    }
    
    /**
     * Posts what 2 with the cursor and the search text in the bundle when there are rows.
     * Otherwise it closes any empty cursor and posts what 4. Nothing is sent when dbSearchAdapter
     * is null, for example after onRemove.
     */
    private void searchLocalDb(String searchText) {
        Logger.info("AM_SEARCHER", "StockSearch searchHexinDB");
        if (dbSearchAdapter != null) {
            Cursor cursor = dbSearchAdapter.runQueryOnBackgroundThread(searchText);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                Message message = new Message();
                message.what = 2;
                message.obj = cursor;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", searchText);
                message.setData(bundle);
                handler.sendMessage(message);
            }
            else {
                if (cursor != null) {
                    cursor.close();
                }
                handler.sendEmptyMessage(4);
            }
        }
    }
    
    /**
     * Builds the search URL from the GBK-encoded text and fetches it. A response is parsed only if
     * it is still the latest request, has code 200 or -2, has a body, and its text still equals
     * keyword. Returns true only when parsing found at least one stock; every other path,
     * including exceptions, returns false.
     */
    private boolean requestStockSearch(String searchText, int reqId) {
        String encodedText;
        try {
            // If GBK is not supported, the raw text goes into the URL unencoded.
            encodedText = URLEncoder.encode(searchText, "GBK");
        }
        catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
            encodedText = searchText;
        }
        // The string resource is a format pattern that takes the encoded text as its only
        // argument.
        String url = String.format(getResources().getString(R.string.stock_search), encodedText);
        Logger.info("AM_SEARCHER", "StockSearch requestStockSearchString url=" + url);
        try {
            HttpResponse2 response = HttpClient2.request(url.trim(), null, true, 3000, 3000);
            // responses of outdated requests are discarded
            if ((response != null) && (reqId == requestId)) {
                Logger.info("AM_SEARCHER", "StockSearch requestStockSearchString msg.code=" + response.code);
                if ((response.code != 200) && (response.code != -2)) {
                    requestFailed = true;
                }
                else {
                    requestFailed = false;
                    if ((response.body != null) && (searchText.equals(keyword))) {
                        String content;
                        // A charset of gbk or utf-8 (any letter case) is used as given; any other
                        // or missing charset falls back to GBK.
                        if ("gbk".equalsIgnoreCase(response.charset)) {
                            content = new String(response.body, "GBK");
                        }
                        else if ("utf-8".equalsIgnoreCase(response.charset)) {
                            content = new String(response.body, "UTF-8");
                        }
                        else {
                            content = new String(response.body, "GBK");
                        }
                        if ((content != null) && (!"".equals(content.trim()))) {
                            return parseStockSearchData(content, searchText);
                        }
                    }
                }
            }
            // Logged on every path that did not return parsed data, which includes stale IDs and
            // failed or empty responses.
            Logger.info("AM_SEARCHER", "StockSearch 包丢弃或者异常mReqPackageId=" + requestId + ",reqPackageId" + reqId);
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }
    
    /**
     * Splits the body into lines and each line on '|'. Lines with fewer than four fields are
     * skipped, and fields after the fourth are ignored. Note that split drops trailing empty
     * strings, so "a|b|c|" gives three fields and is skipped, while "a|b|c|d" gives one entry.
     * Message 3 is posted only when at least one entry was built.
     */
    private boolean parseStockSearchData(String content, String searchText) {
        Logger.info("AM_SEARCHER", "StockSearch parseStockSearchData");
        if ((content != null) && (!"".equals(content))) {
            String[] lines = content.split("\n");
            ArrayList stockList = new ArrayList();
            if ((lines != null) && (lines.length > 0)) {
                for (String line : lines) {
                    // each line: code|name|extra|market
                    String[] fields = line.split("\\|");
                    if ((fields != null) && (fields.length >= 4)) {
                        StockInfo stockEntry = new StockInfo();
                        stockEntry.type = fields[0];
                        stockEntry.code = fields[1];
                        stockEntry.pageId = fields[2];
                        stockEntry.marketId = fields[3];
                        stockList.add(stockEntry);
                    }
                }
                if (stockList.size() > 0) {
                    dispatchShowServiceData(stockList, searchText);
                    return true;
                }
            }
        }
        return false;
    }
    
    public void dispatchShowServiceData(ArrayList stockList, String searchText) {
        Logger.info("AM_SEARCHER", "StockSearch dispatchShowServiceData");
        Message message = new Message();
        message.what = 3;
        message.obj = stockList;
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key", searchText);
        message.setData(bundle);
        handler.sendMessage(message);
    }
    
    /**
     * One remote hit for input that passes isDigital goes straight to handleStockSelected.
     * Otherwise the list switches to the remote adapter. Field type is passed as the code and
     * field code as the name, in that order.
     */
    private void showServiceData(ArrayList stockList, String searchText) {
        Logger.info("AM_SEARCHER", "StockSearch showServiceData");
        if (stockList != null) {
            // A single hit for input that passes isDigital opens the stock directly instead of
            // listing it.
            if ((stockList.size() == 1) && (HexinUtils.isDigital(searchText))) {
                String code = ((StockInfo) stockList.get(0)).type;
                String name = ((StockInfo) stockList.get(0)).code;
                int market = -1;
                try {
                    // Example: a marketId of "17" gives 17, while an empty or non-numeric value
                    // throws and leaves -1.
                    market = Integer.valueOf(((StockInfo) stockList.get(0)).marketId);
                }
                catch (Exception ignored) {
                    // market stays -1 when it is not a number
                }
                BehaviorReporter.reportJpjl(code, sourceTag);
                // kept like a tapped row, so the search log shows its name
                MiddlewareProxy.judgeAndMergeStockInfoToDB((StockInfo) stockList.get(0));
                handleStockSelected(0, name, code, market);
            }
            else if (serviceSearchAdapter != null) {
                // The delete-history footer belongs only to the log view, so it is removed before
                // another adapter is shown.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerLayout);
                }
                listView.setAdapter(serviceSearchAdapter);
                serviceSearchAdapter.setData(stockList, searchText);
                // Registers this panel with the adapter, which is cleared again in onRemove.
                serviceSearchAdapter.setSearchBar(this);
            }
        }
    }
    
    /**
     * Reads column 1 as code, 2 as name and 4 as market from the single row. The cursor is closed
     * right after reading on the direct path, but handed to the adapter on the list path, where it
     * must stay open.
     */
    private void showDbData(Cursor cursor, String searchText) {
        if (cursor != null) {
            // Direct selection needs exactly one row, a readable first row, at least five columns
            // and input that passes isDigital. Anything else is listed.
            if ((cursor.getCount() != 1) || (!cursor.moveToPosition(0)) || (cursor.getColumnCount() <= 4) ||
                (!HexinUtils.isDigital(searchText))) {
                if (dbSearchAdapter != null) {
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footerLayout);
                    }
                    listView.setAdapter(dbSearchAdapter);
                    dbSearchAdapter.updateCursor(cursor, searchText);
                    dbSearchAdapter.setKeyboardListener(this);
                }
            }
            else {
                String code = cursor.getString(1);
                String name = cursor.getString(2);
                int market = cursor.getInt(4);
                cursor.close();
                BehaviorReporter.reportJpjl(code, sourceTag);
                handleStockSelected(0, name, code, market);
            }
        }
    }
    
    /**
     * Shows the delete footer only when the log has rows, then passes the fresh cursor to the
     * adapter, or builds a new adapter if there is none. The cursor is closed in finally whatever
     * happens.
     */
    private void refreshSearchLog() {
        Cursor logCursor = getSearchLogCursor();
        try {
            if ((logCursor != null) && (logCursor.getCount() > 0)) {
                footerLayout.setVisibility(View.VISIBLE);
            }
            else {
                footerLayout.setVisibility(View.GONE);
            }
            if (searchLogAdapter != null) {
                searchLogAdapter.updateCursor(logCursor);
            }
            else {
                searchLogAdapter = new SearchLogAdapter(getContext(), logCursor);
                searchLogAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (logCursor != null) {
                logCursor.close();
            }
        }
    }
    
    /**
     * Builds a new keyboard only when there is none or it reports itself invalid, so repeated
     * onForeground calls reuse it. The keyboard type comes from preferences, defaulting to 0, and
     * the listeners route focus and key actions back to this panel.
     */
    private void initKeyboard() {
        if ((softKeyboard == null) || (!softKeyboard.isValid())) {
            softKeyboard = new HexinKeyboard(getContext());
            if (keyboardConfig == null) {
                int keyboardType = PreferenceUtil.getInt("_sp_selfcode_tip", "sp_key_search_key_board_type", 0);
                keyboardConfig = new KeyboardBinding(keyboardType, false, searchInput);
            }
            softKeyboard.addBinding(keyboardConfig);
            StockSearchImeListener imeListener = new StockSearchImeListener(this);
            softKeyboard.setFocusChangeListener(new StockSearchKeyboardListener(this));
            softKeyboard.addKeyActionListener(imeListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(softKeyboard);
        }
    }
    
    public Cursor getSearchLogCursor() {
        // Asks for at most 10 log entries.
        return MiddlewareProxy.querySearchLog(10);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    public int getClassType() {
        return 0;
    }
    
    /**
     * Gets code, name and market from whichever adapter is showing. A wrapped adapter is the
     * search log; the remote and local adapters are set directly after the footer is removed, so
     * they are not wrapped. Log clicks and result clicks are reported with different tags, and
     * nothing is selected when no code is found.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String name = null;
        int market = -1;
        ListAdapter adapter = listView.getAdapter();
        String code;
        if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) adapter;
            if (wrapperAdapter.getWrappedAdapter() instanceof SearchLogAdapter) {
                code = ((SearchLogAdapter) wrapperAdapter.getWrappedAdapter()).getCode(position);
                name = ((SearchLogAdapter) wrapperAdapter.getWrappedAdapter()).getName(position);
                String stockMarket = MiddlewareProxy.getStockMarket(code);
                // The market text is parsed as a short, so "17" becomes 17; a null market stays
                // -1.
                market = stockMarket != null ? (int) Short.valueOf(stockMarket).shortValue() : -1;
                BehaviorReporter.reportJpjl(code, "");
                BehaviorReporter.reportText("lishidianji");
            }
            else {
                market = -1;
                code = null;
            }
        }
        else {
            if (adapter instanceof ZxListAdapter) {
                // As in showServiceData, getName supplies the code and getCode the name.
                code = ((ZxListAdapter) adapter).getName(position);
                name = ((ZxListAdapter) adapter).getCode(position);
                market = ((ZxListAdapter) adapter).getMarket(position);
                StockInfo stockEntry = (StockInfo) ((ZxListAdapter) adapter).getItem(position);
                if (stockEntry != null) {
                    // A remote hit is stored locally when picked.
                    MiddlewareProxy.judgeAndMergeStockInfoToDB(stockEntry);
                }
            }
            else if (adapter instanceof SearchResultAdapter2) {
                code = ((SearchResultAdapter2) adapter).getCodeAt(position);
                name = ((SearchResultAdapter2) adapter).getNameAt(position);
                String stockMarket = MiddlewareProxy.getStockMarket(code);
                if (stockMarket != null) {
                    market = Short.valueOf(stockMarket).shortValue();
                }
            }
            else {
                code = null;
            }
            BehaviorReporter.reportJpjl(code, sourceTag);
            BehaviorReporter.reportText("jieguodianji");
        }
        if (code != null) {
            searchHintView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            handleStockSelected(0, name, code, market);
        }
    }
    
    /**
     * Called by StockSearchLayout with values read from XML attributes.
     */
    public void setFrameIdAndPageId(int frameId, int pageId) {
        this.frameId = frameId;
        this.pageId = pageId;
    }
    
    /**
     * Records the code first, then requeries, so the adapter sees the new entry.
     */
    private void saveSearchLog(String code) {
        MiddlewareProxy.recordSearchLog(code);
        if (searchLogAdapter != null) {
            searchLogAdapter.updateCursor(getSearchLogCursor());
        }
    }
    
    /**
     * Handles a chosen stock: mode 0 is a stock picked from a list, mode 1 is raw text entered by the user.
     */
    private void handleStockSelected(int mode, String name, String code, int market) {
        // Mode 0 needs a non-empty name and code and writes the search log. Mode 1 needs only a
        // code, which is also used as the name and is not logged. Any other mode skips both
        // checks.
        if (mode == 0) {
            if ((name == null) || (code == null) || (name.length() == 0) ||
                (code.length() == 0)) {
                return;
            }
            saveSearchLog(code);
        }
        else if (mode == 1) {
            if ((code == null) || (code.length() == 0)) {
                return;
            }
            name = code;
        }
        hideSoftKeyboard();
        // Clearing the input also fires the text watcher attached in initViews.
        searchInput.setText("");
        if ((frameId == 2289) && (this.pageId == 1359)) {
            if ((mode == 0) || (mode == 1)) {
                addSelfcode(mode, code);
            }
        }
        else if ((frameId == 2299) && (this.pageId == 1241)) {
            MiddlewareProxy.saveTitleLabelListStruct(null);
            StockInfo stockEntry = new StockInfo(name, code);
            // The market is passed as text, so -1 becomes "-1".
            ActionRequest2 action = new GotoUnknownFrameAction(1, 2205, (byte) 1, String.valueOf(market));
            FrameActionBase param = new FrameActionBase(1, stockEntry);
            param.prepare();
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
        }
        else if ((frameId == 2302) && (this.pageId == 1241)) {
            // Codes whose market is not on the supported list only show a toast.
            if (!isSupportedMarket(MiddlewareProxy.getStockMarket(code))) {
                showToast(getContext().getString(R.string.stock_not_supported));
            }
            else {
                ActionRequest2 action = new ActionRequest2(1, 2253);
                StockInfo stockEntry = new StockInfo(name, code);
                FrameActionBase param = new FrameActionBase(1, stockEntry);
                param.prepare();
                action.setParam(param);
                MiddlewareProxy.executorAction(action);
            }
        }
        else if (frameId == 2820) {
            String stockMarket = MiddlewareProxy.getStockMarket(code);
            // When no market is known for the code, the given market is used as text. For example,
            // -1 becomes "-1" and is then checked by isCanAddToStockWarning.
            if ((stockMarket == null) || ("".equals(stockMarket))) {
                stockMarket = "" + market;
            }
            if ((stockMarket != null) && (!HexinUtils.isCanAddToStockWarning(stockMarket))) {
                ToastMaker.makeText(getContext(), getResources().getString(R.string.stock_warning_not_supported), 4000, 0).show();
            }
            else {
                TradeRequest2 request = new TradeRequest2(1, 2104, (byte) 1, 0);
                request.setFlag(true);
                SortedStockInfo stockInfo = new SortedStockInfo(name, code);
                request.setParam(new FrameActionBase(21, stockInfo));
                MiddlewareProxy.executorAction(request);
            }
        }
    }

    /**
     * Null or empty input returns false before the list is built. Matching is exact string
     * comparison against the eight stored codes.
     */
    private boolean isSupportedMarket(String market) {
        if (market != null && !"".equals(market)) {
            if (supportedMarkets == null) {
                supportedMarkets = new ArrayList(10);
                supportedMarkets.add("17");
                supportedMarkets.add("18");
                supportedMarkets.add("20");
                supportedMarkets.add("33");
                supportedMarkets.add("34");
                supportedMarkets.add("35");
                supportedMarkets.add("36");
                supportedMarkets.add("22");
            }
            return supportedMarkets.contains(market);
        } else {
            return false;
        }
    }
    
    private void addSelfcode(int mode, String code) {
        int instanceId = 0;
        try {
            // If the queue is full, instanceId stays 0 and the call below still goes ahead.
            instanceId = InstanceIdManager.allocateInstanceId(this);
        }
        catch (QueueFullException queueFullException) {
            queueFullException.printStackTrace();
        }
        // A null code is sent as an empty string.
        String stockCode = code == null ? "" : code;
        MiddlewareProxy.addSelfcode(frameId, instanceId, stockCode, null);
    }
    
    /**
     * Acts only while the footer is visible, that is, while the log has rows. It deletes the
     * stored log, empties the adapter and hides the title and footer.
     */
    public void performDeleteStockBtn() {
        if (footerLayout.getVisibility() == View.VISIBLE) {
            MiddlewareProxy.delAllSearchLogData();
            if (searchLogAdapter != null) {
                searchLogAdapter.updateCursor((Cursor) null);
                searchLogAdapter.notifyDataSetChanged();
                searchHintView.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
            }
        }
    }
    
    public String getReqStr() {
        return null;
    }
    
    @Override
    public boolean hideSoftKeyboard() {
        if (softKeyboard != null) {
            return softKeyboard.hideKeyboard();
        }
        return false;
    }
    
    /**
     * Only action -101 is handled, and only while results, not the empty view, are showing. With
     * rows present the first row is picked; an exception here ends handling with no selection.
     */
    public void handleOnImeActionEvent(int actionId, View view) {
        int itemCount = 0;
        if (searchInput != null) {
            switch (actionId) {
                case -101:
                    if (emptyView.getVisibility() != View.VISIBLE) {
                        ListAdapter adapter;
                        if (listView != null) {
                            adapter = listView.getAdapter();
                            if (adapter != null) {
                                itemCount = adapter.getCount();
                            }
                        }
                        else {
                            adapter = null;
                        }
                        if (itemCount > 0) {
                            // pick the first search result
                            try {
                                int market;
                                String name;
                                String code;
                                // Any adapter that is not the local result adapter is treated as
                                // the remote one here.
                                if (adapter instanceof SearchResultAdapter2) {
                                    code = ((SearchResultAdapter2) adapter).getCodeAt(0);
                                    name = ((SearchResultAdapter2) adapter).getNameAt(0);
                                    String stockMarket = MiddlewareProxy.getStockMarket(code);
                                    market = stockMarket != null ? (int) Short.valueOf(stockMarket).shortValue() : -1;
                                }
                                else {
                                    code = ((ZxListAdapter) adapter).getName(0);
                                    name = ((ZxListAdapter) adapter).getCode(0);
                                    market = ((ZxListAdapter) adapter).getMarket(0);
                                }
                                // Reports with the typed text as the tag, unlike clicks, which use
                                // sourceTag.
                                BehaviorReporter.reportJpjl(code, searchInput.getText().toString());
                                handleStockSelected(0, name, code, market);
                                break;
                            }
                            catch (Exception exception) {
                                break;
                            }
                        }
                        // Reached only when the list has no rows; the raw input is used if
                        // checkStockCode accepts it.
                        String inputText = searchInput.getText().toString();
                        if (HexinUtils.checkStockCode(inputText)) {
                            handleStockSelected(1, null, inputText, -1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    public void showToast(String text) {
        post(new ToastRunnable(this, text));
    }
    
    @Override
    public void parseRuntimeParam(ActionItem actionItem) {}
    
    @Override
    public void onActivity() {}
    
    /**
     * Only opens a connection when the connection manager reports none; this does not send a
     * search.
     */
    @Override
    public void request() {
        ConnectionManager connectionManager = ConnectionManager.getInstance();
        if (!connectionManager.isConnected()) {
            connectionManager.connect();
        }
    }
    
    @Override
    public void onPageFinishInflate() {}
    
    @Override
    public void receive(ResponseData responseData) {}
    
    public int OnNotifyProcess(String text) {
        return 0;
    }
    
    @Override
    public void lock() {}
    
    @Override
    public void unlock() {}
    
    /**
     * Undoes onForeground: stops listening for self-stock changes, drops input focus and releases
     * adapter data.
     */
    @Override
    public void onBackground() {
        MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(dbSearchAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(serviceSearchAdapter);
        searchInput.clearFocus();
        refreshAdapters();
    }
    
    /**
     * Registers all three adapters for self-stock changes, reloads the log, makes sure the
     * keyboard exists, and requests input focus after the current layout pass.
     */
    @Override
    public void onForeground() {
        MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.addSelfStockChangeListener(dbSearchAdapter);
        MiddlewareProxy.addSelfStockChangeListener(serviceSearchAdapter);
        refreshSearchLog();
        initKeyboard();
        if (searchInput != null) {
            post(new FocusRunnable(this));
        }
    }
    
    /**
     * Pending handler messages are dropped first, so queued search results are not shown after
     * removal. The adapters and keyboard are then cut loose and set to null, which turns later
     * search calls into no-ops.
     */
    @Override
    public void onRemove() {
        handler.removeCallbacksAndMessages(null);
        InstanceIdManager.releaseInstanceId(this);
        MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(dbSearchAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(serviceSearchAdapter);
        softKeyboard = null;
        if (dbSearchAdapter != null) {
            dbSearchAdapter.setKeyboardListener((SearchResultListener) null);
            dbSearchAdapter = null;
        }
        if (serviceSearchAdapter != null) {
            serviceSearchAdapter.setSearchBar((SearchResultListener) null);
            serviceSearchAdapter = null;
        }
        if (searchLogAdapter != null) {
            searchLogAdapter = null;
        }
    }
    
    /**
     * Closes the local result cursor and clears the log rows. onForeground reloads the log through
     * refreshSearchLog.
     */
    private void refreshAdapters() {
        if (dbSearchAdapter != null) {
            dbSearchAdapter.closeCursor();
            dbSearchAdapter.notifyDataSetChanged();
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.clearItems();
            searchLogAdapter.notifyDataSetChanged();
        }
    }
}
