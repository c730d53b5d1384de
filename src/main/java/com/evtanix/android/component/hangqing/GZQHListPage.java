/*
 * Table page with three tabs, one per index title, built on a column-draggable expandable table.
 * createDataCollect hands BaseDataCollect the per-tab arrays, the column ids and headers, and the
 * per-tab request strings. Choosing a stock only reports a behaviour event.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

import unnamed.BaseDataCollect;
import unnamed.BehaviorReporter;
import unnamed.StockInfo;

public class GZQHListPage extends ColumnDragableExpandableListViewTable {

    public GZQHListPage(Context context) {
        super(context);
    }

    public GZQHListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int sortColumn = 1;
    /**
     * Per-tab arrays, each with three entries in tab order, matching tabIndexes and indexNames.
     */
    private int[] sortOrders = new int[] { -1, -1, -1 };
    private int[] sortKeys = new int[] { 2311, 2311, 2311 };
    private int[] fieldIds = new int[] { 1206, 1206, 1206 };
    private int[] tabIndexes = new int[] { 0, 1, 2 };
    /**
     * One request per tab, written as CRLF-separated key=value lines; each asks for 9 rows
     * starting at row 0 of a different classifyId.
     */
    private String[] requestParams = new String[] { "classifyId=2\r\nrowcount=9\r\nstartrow=0",
            "classifyId=4\r\nrowcount=9\r\nstartrow=0", "classifyId=5\r\nrowcount=9\r\nstartrow=0", };
    private int[] columnIds = new int[] { 55, 10, 34818, 34821, 33284, 24, 30, 25, 31, 49, 13, 4 };
    private String[] columnNames = new String[] { "", "最新", "涨幅", "涨跌", "期现差", "买价", "卖价", "买量", "卖量", "现手",
            "总手" };
    private String[] indexNames = new String[] { "沪深300", "上证50", "中证500" };

    @Override
    protected BaseDataCollect createDataCollect() {
        return new BaseDataCollect(this, tabIndexes, sortOrders, fieldIds, sortKeys, sortColumn, columnIds, columnNames,
                requestParams);
    }

    @Override
    protected boolean isTitleButtonVisible() {
        return false;
    }

    @Override
    public boolean isSortArrowVisible() {
        return true;
    }

    @Override
    protected void onStockItemSelected(StockInfo si, int headerIndex, int columnIndex) {
        // A null selection reports nothing.
        if (si != null) {
            BehaviorReporter.reportText("guzhiqihuo.guzhiheyue");
        }
    }

    @Override
    protected String[] createTitleTexts() {
        return indexNames;
    }

}
