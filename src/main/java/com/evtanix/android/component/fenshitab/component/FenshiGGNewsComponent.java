/*
 * Shows the news rows for one stock in a list and loads them page by page through the requester of
 * the base class. parseRuntimeParam keeps the StockInfo and builds a NewsConfig from its market.
 * onForeground then either lays out the rows it already has, or clears them, starts reading a
 * cached answer and asks for the current page. Each answer, from the server through onStructData
 * or from the cache through showCachedNews, is turned into NewsItems by loadNewsData and posted to
 * newsHandler rather than written to the adapter. The static accessors at the end are how the
 * handler, the adapter and the background tasks read and change this component's fields.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionEntity;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.ArrayDataStruct;
import unnamed.CacheLoadTask;
import unnamed.DataItem2;
import unnamed.KefuHelper;
import unnamed.NewsConfig;
import unnamed.NewsConfigFactory;
import unnamed.NewsDetailTask;
import unnamed.NewsHandler;
import unnamed.NewsItem;
import unnamed.NewsListAdapter;
import unnamed.NewsZXRuntimeData;
import unnamed.OnItemClickCallback;
import unnamed.PageLifecycle;
import unnamed.PendingAction;
import unnamed.StockInfo2;
import unnamed.BehaviorReporter;
import unnamed.StockInfo;
import unnamed.ThreadPool;
import com.evtanix.plat.android.R;

public class FenshiGGNewsComponent extends FenshiNewsGroupBase implements OnItemClickCallback, PageLifecycle {
    /**
     * Column names of an answer. loadNewsData reads the same names as literals, so changing a
     * constant here does not change what is read.
     */
    public static final String TAG_CTIME = "ctime";
    public static final String TAG_SEQ = "seq";
    public static final String TAG_CURRENTPAGE = "currentPage";
    public static final String TAG_PAGES = "pages";
    public static final String TAG_TITLE = "title";
    public static final String TAG_URL = "url";

    public static final int DEFAULT_CURRENTPAGE = 1;
    public static final int DEFAULT_PAGES = 1;
    private String stockCode = "";
    /**
     * Code of the last request sent, set by requestNewsList and emptied by resetState.
     * onForeground compares it with stockCode to decide whether the rows on screen still belong to
     * the current stock.
     */
    private String currentCode = "";
    private NewsHandler newsHandler;
    private NewsListAdapter adapter;
    /**
     * onItemClick ignores taps while this list is empty, even if the adapter shows rows.
     */
    private List newsList;
    /**
     * An empty string means there is no further page, which makes onLoadComplete turn off loading
     * more.
     */
    private String nextPageUrl;
    /**
     * Ends with a separator so that loadCache can append a file name directly.
     */
    private String cachePath;
    private NewsConfig newsConfig;
    private StockInfo stockInfo;
    private boolean loadingMore;
    /**
     * Turned into the string key passed to newsConfig.getParam. It starts at DEFAULT_CURRENTPAGE,
     * so the first request uses the key "1".
     */
    private int currentPage;

    public FenshiGGNewsComponent(Context context) {
        super(context);
        this.newsHandler = new NewsHandler(this);
        this.adapter = null;
        this.nextPageUrl = "";
        this.loadingMore = false;
        this.currentPage = DEFAULT_CURRENTPAGE;
        initAttributes(context, null);
    }

    public FenshiGGNewsComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.newsHandler = new NewsHandler(this);
        this.adapter = null;
        this.nextPageUrl = "";
        this.loadingMore = false;
        this.currentPage = DEFAULT_CURRENTPAGE;
        initAttributes(context, attrs);
    }

    public FenshiGGNewsComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.newsHandler = new NewsHandler(this);
        this.adapter = null;
        this.nextPageUrl = "";
        this.loadingMore = false;
        this.currentPage = DEFAULT_CURRENTPAGE;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeset) {
        newsList = new ArrayList();
        adapter = new NewsListAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
        // For a cache dir C this gives C/ggNewsCache/, which requestNewsList also hands to the
        // requester.
        cachePath = (new StringBuilder()).append(context.getCacheDir()).append(File.separator).append("ggNewsCache").append(File.separator).toString();
        File file = new File(cachePath);
        if (!file.exists())
            file.mkdirs();
    }

    @Override
    protected void onStructData(DataItem2 dataitem2) {
        // Answers that come from the server pass fromCache false, so the handler gets message 2.
        loadNewsData(dataitem2, false);
    }

    /**
     * Turns response rows into NewsItems and passes them to newsHandler instead of touching the
     * adapter here. fromCache picks message 3 over 2. Nothing is sent unless the data is an
     * ArrayDataStruct and stockInfo has been set by parseRuntimeParam, or when there are zero rows
     * or zero columns.
     */
    private void loadNewsData(DataItem2 data, boolean fromCache) {
        if (data instanceof ArrayDataStruct && stockInfo != null) {
            ArrayDataStruct arraydatastruct = (ArrayDataStruct) data;
            // titles, seqs and ctimes are indexed by row with no length check, so an answer must
            // carry those columns with at least rowCount values. Only url may be short or missing.
            String ctimes[] = arraydatastruct.getColumn("ctime");
            String titles[] = arraydatastruct.getColumn("title");
            String urls[] = arraydatastruct.getColumn("url");
            String seqs[] = arraydatastruct.getColumn("seq");
            int rowCount = arraydatastruct.getRowCount();
            int columnCount = arraydatastruct.getColumnCount();
            if (rowCount > 0 && columnCount > 0) {
                try {
                    // Replaced by every non-empty answer, a cached one included. A missing
                    // nextpage value becomes "", which ends paging.
                    nextPageUrl = arraydatastruct.getValue("nextpage");
                    if (nextPageUrl == null)
                        nextPageUrl = "";
                } catch (NumberFormatException numberformatexception) {
                    numberformatexception.printStackTrace();
                }
                ArrayList newsItems = new ArrayList(rowCount);
                for (int r = 0; r < rowCount; r++) {
                    NewsItem newsitem = new NewsItem(this);
                    newsitem.setTitle(titles[r]);
                    String url = null;
                    if (urls != null && urls.length > r)
                        url = urls[r];
                    newsitem.setUrl(url);
                    newsitem.setSeq(seqs[r]);
                    // Only numeric seqs are looked up. Seq "1024" with news state 2 is shown as
                    // read; any other state, or a non-numeric seq such as "a1", is shown as
                    // unread.
                    if (HexinUtils.isDigital(seqs[r]))
                        if (MiddlewareProxy.getNewsState(Integer.parseInt(newsitem.getSeq()), null) == 2)
                            newsitem.setRead(true);
                        else
                            newsitem.setRead(false);
                    else
                        newsitem.setRead(false);
                    newsitem.setTime(ctimes[r]);
                    newsItems.add(newsitem);
                }
                Message message = new Message();
                // The handler tells cached rows (3) from server rows (2) by this value.
                message.what = fromCache ? 3 : 2;
                message.obj = newsItems;
                newsHandler.sendMessage(message);
            }
        }
    }

    @Override
    protected String getComponentName() {
        return "FenshiGGNewsComponent";
    }

    @Override
    public void onItemClick(View view, int i) {
        // Checks newsList before the adapter, then checks the position against the adapter count,
        // so an out-of-range tap is dropped.
        if (newsList == null || newsList.size() == 0 || adapter == null)
            return;
        if (i >= 0 && i < adapter.getCount()) {
            NewsItem newsitem = adapter.getItem(i);
            // Marks the row read on screen at once, then fetches the detail on the thread pool and
            // opens page 2209 through the middleware, with the row as payload of parameter type
            // 24.
            newsitem.setRead(true);
            String seq = newsitem.getSeq();
            String url = newsitem.getUrl();
            ThreadPool.getInstance().execute(new NewsDetailTask(this, url, seq));
            logNewsClick(newsitem, i);
            final NewsZXRuntimeData adata = new NewsZXRuntimeData();
            adata.setLevel(i);
            adata.setStockCode(newsitem.getStockCode());
            // Relies on stockInfo having been set by parseRuntimeParam. The row's title goes into
            // the remark.
            adata.setStockName(stockInfo.code);
            adata.setRemark(newsitem.getTitle());
            adata.setSelected(true);
            adata.setStatus(1);
            PendingAction pendingaction = new ActionRequest(1, 2209);
            ActionParam actionparam = new ActionParam(24, null);
            actionparam.setPayload(adata);
            pendingaction.setParam(actionparam);
            MiddlewareProxy.executorAction(pendingaction);
        }
    }

    private void logNewsClick(NewsItem newsitem, int i) {
        if (newsitem != null && i >= 0) {
            // Positions are reported counting from 1: a tap on position 0 gives the action
            // "fenshi_xinwen.1", and the event carries "seq_" followed by the row's seq key.
            String pageId = KefuHelper.buildId(null, String.valueOf(2209));
            StockInfo2 statevent = new StockInfo2(pageId, null, (new StringBuilder()).append("seq_").append(NewsItem.getSeqKey(newsitem)).toString());
            String actionName = String.format("fenshi_xinwen.%s", new Object[] {Integer.valueOf(i + 1)});
            BehaviorReporter.reportAction(actionName, statevent, false);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Pending row and status messages are dropped so that none is applied while the page is
        // hidden.
        if (newsHandler != null)
            newsHandler.removeCallbacksAndMessages(null);
        if (isLoadingMore())
            finishLoadMore();
    }

    @Override
    public void onForeground() {
        // Loading more is allowed again on every show. With stockCode "X" and currentCode "" (the
        // first show, or after clearNews) the rows are rebuilt. With the same code and rows in the
        // adapter, only the layout is refreshed.
        canLoadMore = true;
        if (stockCode == null || currentCode == null)
            return;
        if (stockCode.equals(currentCode) && (adapter == null || adapter.getCount() > 0)) {
            refreshLayout();
        } else {
            clearNews();
            if (newsConfig != null) {
                showLoadingView();
                // The cache file is named from page "1" of the config, while the request uses
                // currentPage. Both calls get this one name.
                String fileName = HexinUtils.createFileName(newsConfig.getParam("1"), newsConfig.suffix);
                loadCache(fileName);
                requestNewsList(stockCode, fileName);
            } else {
                // Without a config (no id 1 or 21 seen yet) there is nothing to request, so only
                // the layout is refreshed.
                refreshLayout();
            }
        }
    }

    private void loadCache(String path) {
        // path is a name relative to cachePath. The file is read on the thread pool only when it
        // already exists, so a missing file just skips the cached rows.
        path = (new StringBuilder()).append(cachePath).append(path).toString();
        File file = new File(path);
        if (file.exists()) {
            ThreadPool threadPool = ThreadPool.getInstance();
            threadPool.execute(new CacheLoadTask(this, path));
        }
    }

    private void clearNews() {
        if (newsList != null)
            newsList.clear();
        // resetState also empties currentCode, which makes the next onForeground fetch again.
        resetState();
    }

    @Override
    public void onRemove() {
        if (newsHandler != null)
            newsHandler.removeCallbacksAndMessages(null);
        cancelRequest();
        clearNews();
        resetState();
        releaseList();
    }

    private void resetState() {
        currentCode = "";
        if (newsHandler != null)
            newsHandler.removeCallbacksAndMessages(null);
        if (adapter != null)
            adapter.clear();
    }

    public void requestNewsList(String code, String fileName) {
        // Returns without a request when the code is empty or no config exists yet. currentCode is
        // set before the request, so a later onForeground treats this code as loaded even before
        // the answer arrives.
        if (code == null || "".equals(code) || newsConfig == null)
            return;
        currentCode = code;
        // The same cachePath and fileName that loadCache reads from are passed to the requester.
        requester.request(newsConfig.getParam((new StringBuilder()).append("").append(currentPage).toString()), newsConfig.request, cachePath, fileName, false);
    }

    @Override
    public void onStatusChanged(int status) {
        // super records the status and posts to the base handler. Statuses 4, 7, 5 and 6 each post
        // message 1 with a text from resources, removing any pending message 1 first so only the
        // latest text waits. Status 2 posts WHAT_STATUS_CHANGED to newsHandler; other values reach
        // only the base.
        super.onStatusChanged(status);
        if (status == 4) {
            String text = getContext().getResources().getString(R.string.fenshi_gg_news_component_status_changed);
            newsHandler.removeMessages(1);
            Message message = newsHandler.obtainMessage(1, text);
            newsHandler.sendMessage(message);
        } else if (status == 7) {
            String text = getContext().getResources().getString(R.string.load_failed);
            newsHandler.removeMessages(1);
            Message message = newsHandler.obtainMessage(1, text);
            newsHandler.sendMessage(message);
        } else if (status == 5) {
            String text = getContext().getResources().getString(R.string.s2);
            newsHandler.removeMessages(1);
            Message message = newsHandler.obtainMessage(1, text);
            newsHandler.sendMessage(message);
        } else if (status == 6) {
            String text = getContext().getResources().getString(R.string.threeboard_msg_center_data);
            newsHandler.removeMessages(1);
            Message message = newsHandler.obtainMessage(1, text);
            newsHandler.sendMessage(message);
        } else if (status == 2) {
            newsHandler.removeMessages(WHAT_STATUS_CHANGED);
            newsHandler.sendEmptyMessage(WHAT_STATUS_CHANGED);
        }
    }

    @Override
    public void onSubStatus(int i) {
        super.onSubStatus(i);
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
    public void parseRuntimeParam(ActionEntity actionentity) {
        int id = actionentity.getId();
        // Only ids 1 and 21 carry a StockInfo. Any other id leaves stockCode and the config
        // unchanged.
        if (id == 1 || id == 21) {
            stockInfo = (StockInfo) actionentity.getPayload();
            // stockCode is taken from the type field of the payload, and the config is rebuilt on
            // every such call.
            stockCode = stockInfo.type;
            applyStockInfo(stockInfo);
        }
    }

    private void applyStockInfo(StockInfo stockcontext) {
        if (stockcontext != null) {
            // An empty market id falls back to the market the middleware gives for the type.
            String market = stockcontext.marketId;
            if (market == null || "".equals(market))
                market = MiddlewareProxy.getStockMarket(stockcontext.type);
            createNewsConfig(market, stockcontext);
        }
    }

    private void createNewsConfig(String market, StockInfo stockcontext) {
        // A market of "17" gives 17. Any value isDigital rejects gives 0, which the factory still
        // receives.
        int marketId = 0;
        if (HexinUtils.isDigital(market))
            marketId = Integer.valueOf(market).intValue();
        newsConfig = new NewsConfigFactory().create(getContext(), marketId, stockcontext);
    }

    @Override
    public void notifyTopViewMode(boolean flag) {
    }

    @Override
    protected void onLoadComplete() {
        // A non-empty nextPageUrl is requested as it is, with the config's request object. Unlike
        // requestNewsList, no cache file name is passed.
        if (nextPageUrl != null && !"".equals(nextPageUrl)) {
            requestNews(nextPageUrl, newsConfig.request);
        } else {
            // No next page: load more stays off until onForeground or setLoadingFlag turns it on
            // again.
            canLoadMore = false;
            finishLoadMore();
        }
    }

    // ---- access for the handler, the adapter, the rows and the tasks of this list

    public static NewsListAdapter getAdapter(FenshiGGNewsComponent component) {
        return component.adapter;
    }

    public static List getNewsList(FenshiGGNewsComponent component) {
        return component.newsList;
    }

    public static String getNextPageUrl(FenshiGGNewsComponent component) {
        return component.nextPageUrl;
    }

    /**
     * Whether a tap at the end of the list asks for the next page.
     */
    public static void setLoadingFlag(FenshiGGNewsComponent component, boolean more) {
        component.canLoadMore = more;
    }

    public static void setCurrentCode(FenshiGGNewsComponent component, String code) {
        component.currentCode = code;
    }

    /**
     * True while the rows shown came from the cache and the next answer replaces them.
     */
    public static boolean isLoadingMore(FenshiGGNewsComponent component) {
        return component.loadingMore;
    }

    public static void setLoadingMore(FenshiGGNewsComponent component, boolean loadingMore) {
        component.loadingMore = loadingMore;
    }

    /**
     * Lays the rows out again from the adapter, without the loading row.
     */
    public static void triggerReload(FenshiGGNewsComponent component) {
        component.refreshLayout();
    }

    /**
     * A page has come in: loading the next one is over.
     */
    public static void triggerNextPage(FenshiGGNewsComponent component) {
        if (component.isLoadingMore()) {
            component.finishLoadMore();
        }
    }

    public static void triggerRefresh(FenshiGGNewsComponent component) {
        component.notifyAllDataChanged();
    }

    public static String getStockCode(FenshiGGNewsComponent component) {
        return component.stockCode;
    }

    public static NewsConfig getNewsConfig(FenshiGGNewsComponent component) {
        return component.newsConfig;
    }

    /**
     * Shows rows read from the cache file until the answer of the server replaces them.
     */
    public static void showCachedNews(FenshiGGNewsComponent component, DataItem2 data) {
        // Goes through the same parsing as a server answer, so it needs stockInfo and also
        // overwrites nextPageUrl.
        component.loadNewsData(data, true);
    }
}
