/*
 * Fund-flow table for the self-selected list, with its sort data kept under the fixed frame id
 * 4095. getBaseDataCollect reads the current page to set targetPageId and sortState, seeds the
 * frame sort with sortQuery if none exists, and builds BaseDataCollect2 from the fixed columns.
 * defaultRequest instead stores a sort with sortid -1 and subscribes, but only while the current
 * page is targetPageId. Requests are skipped while user info is temporary.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.BaseDataCollect2;
import unnamed.RequestListener2;
import unnamed.SortStateData;
import unnamed.UiManager;

public class HangQingSelfCodeKanZiJin extends ColumnDragableTable implements RequestListener2 {
    protected static final int[] columnIds = new int[]{
            55,
            10,
            34370,
            34313,
            34371,
            34372,
            34376,
            34377,
            34311,
            34304,
            34305,
            34306,
            34307,
            34393,
            4
    };

    private static int frameId = 4095;
    private static String sortQuery = "sortorder=0\nsortid=34370\nmarketId=9";
    private static String defaultSortQuery = "sortorder=0\nsortid=-1\nmarketId=9";
    protected String[] columnNames = null;

    private int targetPageId;
    private int requestId;
    private int sortState;

    public HangQingSelfCodeKanZiJin(Context context) {
        super(context);
        targetPageId = 2357;
        requestId = 1278;
        sortState = 1;
    }

    public HangQingSelfCodeKanZiJin(Context context, AttributeSet attrs) {
        super(context, attrs);
        targetPageId = 2357;
        requestId = 1278;
        sortState = 1;
        columnNames = context.getResources().getStringArray(R.array.column_names_selfcode_kanzijin);
        // Field 34393 is also in columnIds and is added to the inherited hqCodes list.
        hqCodes.add(34393);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void getTechFieldId() {
        SortStateData sortData = getSortStateData(frameId);
        if (sortData == null) {
            SortStateData newSortData = new SortStateData(0, 34370, null, sortQuery, 9);
            addFrameSortData(frameId, newSortData);
        }
    }

    private void loadSortState() {
        UiManager manager = MiddlewareProxy.getUiManager();
        if (manager != null && manager.getCurrentPage() != null) {
            // Any current page becomes the target, but only 2357 and 2358 change sortState, to 1
            // and 3.
            int currentPageId = manager.getCurrentPage().getPageId();
            targetPageId = currentPageId;
            if (currentPageId == 2357) {
                sortState = 1;
            } else if (currentPageId == 2358) {
                sortState = 3;
            }
        }
    }

    @Override
    public String getExtrRequestStr(boolean isFlush) {
        return null;
    }

    @Override
    public void request() {
        // While user info is temporary no request is sent, and the container shows a login tip
        // instead.
        if (MiddlewareProxy.isUserInfoTemp())
            return;
        super.request();
    }

    @Override
    public void defaultRequest() {
        setListViewXRestore();
        subscribeIfOnPage();
    }

    private void subscribeIfOnPage() {
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        if (currentPageId == targetPageId) {
            // The sortid -1 query is stored under the frame before getRequestText builds the
            // request text.
            addFrameSortData(frameId, new SortStateData(0, -1, null, defaultSortQuery, 9));
            String requestStr = getRequestText(false);
            MiddlewareProxy.subscribeRequest(targetPageId, requestId, getInstanceId(), requestStr, true, false, columnIds, null, 1);
        }
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        setNeedHeaderrestoreButton(true);
        loadSortState();
        getTechFieldId();
        return new BaseDataCollect2(this, frameId, requestId, targetPageId, sortState, columnIds, columnNames, sortQuery);
    }

    @Override
    public View getFooterView() {
        return null;
    }
}
