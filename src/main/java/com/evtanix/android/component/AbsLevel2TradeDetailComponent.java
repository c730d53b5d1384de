package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.LevelTradeHandler;
import unnamed.PageData;
import unnamed.PageLifecycle;
import unnamed.PullRefreshListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo;
import unnamed.TradeDetailAdapter;
import unnamed.TradeDetailItem;

/**
 * A paged list of a stock's level-2 trades (per minute or one by one) with pull to refresh in both
 * directions. A request not answered in 20 seconds counts as failed: the timeout handler reports
 * it through switchMode with the request's message code.
 */
public abstract class AbsLevel2TradeDetailComponent extends LinearLayout implements PageLifecycle, PullRefreshListener {
    /** Ids of the paging values of an answer: the page answered and the rows in all pages. */
    public static final int ID_CURRENT_PAGE = 34361;
    public static final int ID_TOTAL_COUNT = 34362;

    public PullToRefreshListView refreshListView;
    public ListView listView;
    public TradeDetailAdapter adapter;
    public RequestListener2 receiver;
    public StockInfo stockInfo;
    public final Handler timeoutHandler = new LevelTradeHandler(this);

    public AbsLevel2TradeDetailComponent(Context context) {
        super(context);
    }

    public AbsLevel2TradeDetailComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initPresenter();
    }

    protected abstract void initViews();

    protected abstract void initPresenter();

    /**
     * Called for request states: 1 the one-by-one request timed out, 2 the per-minute one.
     */
    protected void onStateChanged(int newState) {
    }

    /**
     * A timed-out request (message 1 or 2) ends the refresh and tells the subclass.
     */
    public void switchMode(int what) {
        completeRefresh();
        onRequestFailed();
        onStateChanged(what);
    }

    /**
     * Ends the pull-to-refresh animation.
     */
    public void completeRefresh() {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * Keeps the rows shown when a request fails.
     */
    public void onRequestFailed() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the rows and lets the list be pulled from its start again.
     */
    public void resetPaging() {
        if (adapter != null) {
            adapter.setItems(new ArrayList());
            adapter.notifyDataSetChanged();
        }
        if (refreshListView != null) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public boolean isRequesting() {
        return timeoutHandler.hasMessages(1) || timeoutHandler.hasMessages(2);
    }

    public void cancelRequest() {
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(2);
        if (receiver != null) {
            InstanceIdManager.releaseInstanceId(receiver);
        }
        completeRefresh();
    }

    public void sendRequest() {
        if (receiver != null) {
            receiver.request();
        }
    }

    /**
     * The rows of a table answer, one item per row from the columns ids (time, price, volume,
     * count or serial number, ...), with the page answered as page index and the rows of all pages
     * as page count; null for another kind of answer.
     */
    public PageData parseTable(ResponseData response, int[] ids) {
        if (!(response instanceof StuffTableStruct)) {
            return null;
        }
        StuffTableStruct table = (StuffTableStruct) response;
        String[][] columns = new String[ids.length][];
        int rows = Integer.MAX_VALUE;
        for (int i = 0; i < ids.length; i++) {
            columns[i] = table.getStringArray(ids[i]);
            rows = Math.min(rows, columns[i] != null ? columns[i].length : 0);
        }
        ArrayList items = new ArrayList();
        for (int r = 0; r < rows; r++) {
            String[] values = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                values[i] = columns[i][r];
            }
            items.add(new TradeDetailItem(values));
        }
        PageData data = new PageData();
        data.setItems(items);
        data.setPageIndex(intExtra(table, ID_CURRENT_PAGE, 1));
        data.setPageCount(intExtra(table, ID_TOTAL_COUNT, items.size()));
        return data;
    }

    /**
     * The table's integer extra value of the id (its int value is the value's type), or fallback.
     */
    private static int intExtra(StuffTableStruct table, int id, int fallback) {
        Object value = table.getObject(id);
        return value instanceof Integer ? ((Integer) value).intValue() : fallback;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        cancelRequest();
    }

    @Override
    public void onRemove() {
        cancelRequest();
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
    public void parseRuntimeParam(ActionItem param) {
        if (param != null && param.getPayload() instanceof StockInfo) {
            stockInfo = (StockInfo) param.getPayload();
        }
    }
}
