/*
 * Keeps the broker id asked for and sends it as qsid. On each answer it stores the rows in
 * saleAreaData and posts SaleAreaRefreshTask to the UI thread. setData fills the adapter, and null
 * clears it.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.InstanceIdManager;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SaleAreaAdapter;
import unnamed.SaleAreaRefreshTask;
import unnamed.StockInfoItem;

/**
 * The areas of a broker (page 22021): the second step of adding an HK/US broker branch.
 */
public class HkUsChooseSaleArea extends ListView implements RequestListener2 {
    private final SaleAreaAdapter adapter = new SaleAreaAdapter(this);
    private StockInfoItem[] saleAreaData;
    private String qsId;

    public HkUsChooseSaleArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public static StockInfoItem[] getSaleAreaData(HkUsChooseSaleArea area) {
        return area.saleAreaData;
    }

    public String getQsId() {
        return qsId;
    }

    /**
     * Asks for the areas of the broker.
     */
    public void requestAreas(String qsId) {
        // Kept so that HkUsAddSales can send the same broker id with the branch request.
        this.qsId = qsId;
        request();
    }

    @Override
    public void request() {
        try {
            // Without an instance id the exception is printed and no request is sent.
            MiddlewareProxy.request(2907, 22021, InstanceIdManager.allocateInstanceId(this), "qsid=" + qsId);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(ResponseData data) {
        if (data instanceof StuffTableStruct) {
            // Rows use the shared column layout of readItems, so the label is the area id.
            saleAreaData = HkUsAddSales.readItems((StuffTableStruct) data);
            post(new SaleAreaRefreshTask(this));
        }
    }

    public void setData(StockInfoItem[] items) {
        adapter.clearItems();
        if (items != null) {
            for (StockInfoItem item : items) {
                adapter.addItem(item);
            }
        }
        // The adapter is told of the change once, after all rows are in; setData(null) leaves the
        // list empty.
        adapter.notifyDataSetChanged();
    }

    public void release() {
        InstanceIdManager.releaseInstanceId(this);
    }
}
