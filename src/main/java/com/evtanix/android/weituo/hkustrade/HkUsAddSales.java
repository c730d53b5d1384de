/*
 * Runs the add flow as one page: onItemClick tells the three lists apart by the parent it is
 * handed and moves on one step. showStep leaves the list of only one step visible. Each list sends
 * its own request under an instance id from InstanceIdManager and fills its adapter on the UI
 * thread. onForeground puts the page back at the broker step with an empty search, and onRemove
 * frees the instance ids of all three lists.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SalesSearchAdapter;
import unnamed.StockInfoItem;
import unnamed.TradeAccountGroup;
import unnamed.TradeAccountManager;

/**
 * Adds an HK/US broker branch (frame 2907) in three steps: the brokers (page 22020, filtered by
 * the search field), the areas of the chosen broker, then its branches there. The chosen branch
 * joins the account list and the login page opens with it, told whether it was new ("2000#qsid")
 * or already there ("2001#qsid").
 */
public class HkUsAddSales extends LinearLayout implements PageLifecycle, RequestListener2,
        AdapterView.OnItemClickListener {
    private HkUsSalesEdit salesEdit;
    private ListView salesListView;
    /**
     * The later steps are child lists of this page; they ask the server themselves, while their
     * taps come back to onItemClick here.
     */
    private HkUsChooseSaleArea areaList;
    private HkUsChooseSaleYYB yybList;
    private SalesSearchAdapter adapter;
    /** The login page opened afterwards and the parameter id telling it the result. */
    private int loginFrameId = 2628;
    private int resultParamId = 41;

    public HkUsAddSales(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        salesEdit = (HkUsSalesEdit) findViewById(R.id.sales_edit);
        salesListView = (ListView) findViewById(R.id.sale_list);
        areaList = (HkUsChooseSaleArea) findViewById(R.id.hk_us_sale_area_list);
        yybList = (HkUsChooseSaleYYB) findViewById(R.id.hk_us_sale_yyb_list);
        // Holds the brokers of the first step; receive replaces its rows and changeSalesList
        // filters them.
        adapter = new SalesSearchAdapter(this);
        salesListView.setAdapter(adapter);
        salesListView.setOnItemClickListener(this);
        // One listener serves all three lists, so onItemClick must compare the parent to know
        // which step was tapped.
        areaList.setOnItemClickListener(this);
        yybList.setOnItemClickListener(this);
        salesEdit.setListener(this);
    }

    public static ListView getSalesListView(HkUsAddSales sales) {
        return sales.salesListView;
    }

    /**
     * Filters the brokers by the start of their names.
     */
    public void changeSalesList(String text) {
        adapter.applyFilter(text);
    }

    /**
     * Rows of a list table: 34340 id (label), 34329 name (value), 34328 extra, 34342 type, 34339
     * enabled.
     */
    static StockInfoItem[] readItems(StuffTableStruct table) {
        // The row count comes from the table, so any column that is present must have at least
        // that many entries; a missing column gives empty strings, or null for enabled.
        int rows = table.getRowCount();
        StockInfoItem[] items = new StockInfoItem[rows];
        String[] labels = table.getStringArray(34340);
        String[] values = table.getStringArray(34329);
        String[] extras = table.getStringArray(34328);
        String[] types = table.getStringArray(34342);
        String[] enabled = table.getStringArray(34339);
        for (int i = 0; i < rows; i++) {
            items[i] = new StockInfoItem();
            items[i].setLabel(labels != null ? labels[i] : "");
            items[i].setValue(values != null ? values[i] : "");
            items[i].setExtra(extras != null ? extras[i] : "");
            items[i].setType(types != null ? types[i] : "");
            items[i].setEnabled(enabled != null ? enabled[i] : null);
        }
        return items;
    }

    @Override
    public void request() {
        try {
            // The broker list needs no parameters; when no instance id can be had the
            // QueueFullException is printed and nothing is sent.
            MiddlewareProxy.request(2907, 22020, InstanceIdManager.allocateInstanceId(this), "");
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(ResponseData data) {
        if (data instanceof StuffTableStruct) {
            // The table is read before posting, so the Runnable only touches the adapter, on the
            // UI thread.
            final StockInfoItem[] items = readItems((StuffTableStruct) data);
            post(new Runnable() {
                @Override
                public void run() {
                    // Each answer replaces the whole list rather than adding to it.
                    adapter.clearItems();
                    for (StockInfoItem item : items) {
                        adapter.addItem(item);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == salesListView) {
            StockInfoItem broker = adapter.getItemAt(position);
            // A tap on a null or disabled broker does nothing, and the page stays on the first
            // step.
            if (broker != null && StockInfoItem.isEnabledFor(broker)) {
                showStep(areaList);
                // Areas of an earlier broker are cleared before the new request, so they are not
                // shown while it runs.
                areaList.setData(null);
                // The broker's label, column 34340, is its id and is sent as qsid.
                areaList.requestAreas(StockInfoItem.labelFor(broker));
            }
        } else if (parent == areaList) {
            // The area's label is its id; the broker id comes back from the area list, which kept
            // the one it asked for.
            StockInfoItem area = (StockInfoItem) areaList.getAdapter().getItem(position);
            showStep(yybList);
            yybList.setData(null);
            yybList.requestYyb(areaList.getQsId(), StockInfoItem.labelFor(area));
        } else if (parent == yybList) {
            // Rows of the branch list are already TradeAccountGroup objects, built in
            // HkUsChooseSaleYYB.receive.
            addBranch((TradeAccountGroup) yybList.getAdapter().getItem(position));
        }
    }

    private void showStep(View step) {
        // The search field belongs to the broker step only.
        salesEdit.setVisibility(step == salesListView ? VISIBLE : GONE);
        salesListView.setVisibility(step == salesListView ? VISIBLE : GONE);
        areaList.setVisibility(step == areaList ? VISIBLE : GONE);
        yybList.setVisibility(step == yybList ? VISIBLE : GONE);
    }

    private void addBranch(TradeAccountGroup group) {
        TradeAccountManager manager = TradeAccountManager.getInstance();
        // The version is bumped only when addAccount reports the branch as added; when it reports
        // false the version stays and the login page is still opened, with 2001.
        boolean added = manager.addAccount(group);
        if (added) {
            manager.bumpVersion();
        }
        ActionRequest2 request = new ActionRequest2(0, loginFrameId);
        // For a new branch whose qsId is 123 the parameter is 2000#123; for one already listed it
        // is 2001#123.
        request.setParam(new FrameActionBase(resultParamId, (added ? "2000" : "2001") + "#" + group.qsId));
        request.setAddToStack(false);
        MiddlewareProxy.executorAction(request);
    }

    @Override
    public void onForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_bg));
        // Each return to the page clears the search and shows the broker step, even if the user
        // left at a later step.
        salesEdit.setText("");
        showStep(salesListView);
    }

    /**
     * Opened from the account settings (parameter id 0), it goes back to the login page in its
     * settings form.
     */
    @Override
    public void parseRuntimeParam(ActionItem param) {
        // The settings targets stay for the life of this page object; nothing sets the defaults
        // back.
        if (param != null && param.getId() == 0) {
            loginFrameId = 2914;
            resultParamId = 45;
        }
    }

    @Override
    public void onRemove() {
        // The child lists allocate their own ids, so each must release them too.
        InstanceIdManager.releaseInstanceId(this);
        areaList.release();
        yybList.release();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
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
}
