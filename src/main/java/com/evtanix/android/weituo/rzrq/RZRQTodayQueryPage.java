/*
 * Reads the current page id when the page comes to the front, and uses it to pick the query
 * function and the empty text from three parallel arrays. The base table then gets functionId and
 * currentPageId through getBaseDataCollect, and request sends that function for the page. Until a
 * known page id has been seen, functionId stays -1 and request sends nothing.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.BaseDataCollect2;
import unnamed.ComponentContainer;
import unnamed.RollerShaftData;
import unnamed.RzrqTodayQueryClickListener;
import unnamed.RzrqTodayQueryHandler;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * Today's orders (page 2864, function 2012) or today's deals (page 2865, function 2018) of the
 * credit account: the page id it is shown as picks the query. The refresh button asks again; with
 * no rows the empty text stands in for the list.
 */
public class RZRQTodayQueryPage extends WeiTuoColumnDragableTable implements ComponentContainer {

    /**
     * Parallel arrays: the entries at the same index belong together, so 2865 pairs with 2018 and
     * the deals text.
     */
    private static final int[] PAGE_IDS = { 2864, 2865 };
    private static final int[] FUNCTION_IDS = { 2012, 2018 };
    private static final int[] EMPTY_TEXTS = { R.string.rzrq_today_query_no_orders, R.string.rzrq_today_query_no_deals };

    private int currentPageId = -1;
    private int functionId = -1;
    private TextView emptyView;

    // Accessors used by the page's handler
    public static void setModel(RZRQTodayQueryPage page, RollerShaftData model) {
        page.model = model;
    }

    public static RollerShaftData getModel(RZRQTodayQueryPage page) {
        return page.model;
    }

    public RZRQTodayQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new RzrqTodayQueryHandler(this);
        // Replaces the inherited list of codes with the single code 2102.
        hqCodes.clear();
        hqCodes.add(2102);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onForeground writes to this view, so it must be inflated before the page first comes to
        // the front.
        emptyView = (TextView) findViewById(R.id.empty_view);
    }

    @Override
    public void onForeground() {
        currentPageId = MiddlewareProxy.getCurrentPageId();
        // A page id that is not in PAGE_IDS changes nothing: functionId and the empty text keep
        // the values from the previous match, or -1.
        for (int i = 0; i < PAGE_IDS.length; i++) {
            if (PAGE_IDS[i] == currentPageId) {
                functionId = FUNCTION_IDS[i];
                emptyView.setText(EMPTY_TEXTS[i]);
            }
        }
        // The base call comes after the lookup, so the base class's foreground work already sees
        // the chosen ids.
        super.onForeground();
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // Column sorting is turned off each time the collect is built.
        setHeaderSortAble(false);
        return new BaseDataCollect2(this, -1, functionId, currentPageId, 8, null, null, null);
    }

    @Override
    public void request() {
        if (functionId != -1) {
            MiddlewareProxy.request(currentPageId, functionId, getInstanceId(), "");
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Shows the empty view in place of the list, or the list again.
     */
    public void setEmptyState(boolean empty, View view) {
        // The two visibilities are always opposite: the list is gone whenever the given view is
        // visible.
        view.setVisibility(empty ? View.VISIBLE : View.GONE);
        getListView().setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void getTechFieldId() {
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
        refresh.setOnClickListener(new RzrqTodayQueryClickListener(this));
        title.setRightView(refresh);
        return title;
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
    public void parseRuntimeParam(ActionItem item) {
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
}
