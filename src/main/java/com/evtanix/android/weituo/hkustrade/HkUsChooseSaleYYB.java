/*
 * Sends the broker and area ids in one query and turns each answer row into a TradeAccountGroup.
 * The array is stored in yybData and SaleYybReloadTask is posted to the UI thread. setData
 * replaces the adapter rows, and null clears them.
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
import unnamed.SaleYybAdapter;
import unnamed.SaleYybReloadTask;
import unnamed.StockInfoItem;
import unnamed.TradeAccountGroup;

/**
 * The branches of a broker in an area (page 22022): the last step of adding an HK/US broker
 * branch. Each row is the branch as the account list keeps it.
 */
public class HkUsChooseSaleYYB extends ListView implements RequestListener2 {
    private final SaleYybAdapter adapter = new SaleYybAdapter(this);
    private TradeAccountGroup[] yybData;
    private String query;

    public HkUsChooseSaleYYB(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public static TradeAccountGroup[] getYybData(HkUsChooseSaleYYB yyb) {
        return yyb.yybData;
    }

    public void requestYyb(String qsId, String areaId) {
        // The fields are joined by CR LF: qsId 12 and area 3 give qsid=12, a CR LF, then area=3.
        query = "qsid=" + qsId + "\r\narea=" + areaId;
        request();
    }

    @Override
    public void request() {
        try {
            // The query of the last requestYyb is sent again; when the id queue is full the
            // exception is printed and nothing is sent.
            MiddlewareProxy.request(2907, 22022, InstanceIdManager.allocateInstanceId(this), query);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    /**
     * Columns: 34340 branch id, 34329 branch name, 34328 broker name, 34342 branch functions,
     * 34339 broker id.
     */
    @Override
    public void receive(ResponseData data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            StockInfoItem[] items = HkUsAddSales.readItems(table);
            // Column 34339 is read again as the raw broker id, since readItems keeps it only as
            // the enabled value.
            String[] qsIds = table.getStringArray(34339);
            TradeAccountGroup[] groups = new TradeAccountGroup[items.length];
            for (int i = 0; i < items.length; i++) {
                // A missing broker id column gives an empty broker id; the branch id and name come
                // from each row's label and value.
                groups[i] = new TradeAccountGroup(qsIds != null ? qsIds[i] : "", items[i].getLabel(),
                        items[i].getValue(), "0");
                // The broker name and branch functions come from the row's extra and type.
                groups[i].qsName = items[i].getExtra();
                groups[i].yybFunc = items[i].getType();
            }
            yybData = groups;
            post(new SaleYybReloadTask(this));
        }
    }

    public void setData(TradeAccountGroup[] groups) {
        adapter.clearItems();
        if (groups != null) {
            for (TradeAccountGroup group : groups) {
                adapter.addItem(group);
            }
        }
        // The adapter is told of the change once, after all groups are in.
        adapter.notifyDataSetChanged();
    }

    public void release() {
        InstanceIdManager.releaseInstanceId(this);
    }
}
