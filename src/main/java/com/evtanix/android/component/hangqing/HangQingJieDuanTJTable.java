/*
 * Shows one of several ranked stock lists, chosen by the id of the current page.
 * getBaseDataCollect calls getTechFieldId, which reads the page id and the stored period. That
 * call sets the request id, the request key, the column ids and the header texts. The base table
 * then uses them, and getExtrRequestStr adds the key as "xuangu=". periodChanged rebuilds the key
 * and the period header, then sends a new request directly. receive passes table data to the base
 * class. It turns a dialog message into a stored stock code and name and shows the dialog on
 * uiHandler.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;

import unnamed.ActionRequest2;
import unnamed.BaseDataCollect2;
import unnamed.DialogMessage;
import unnamed.FrameActionBase;
import unnamed.JieDuanTJDialogRunnable;
import unnamed.ResponseData;
import unnamed.RollerShaftData;
import unnamed.RuntimeDataManager;
import unnamed.TableAdapter;
import unnamed.UiManager;
import com.evtanix.plat.android.R;

/**
 * 阶段统计汇总table
 * 
 */
public class HangQingJieDuanTJTable extends ColumnDragableTable {

    /** 5日 */
    public static final int PERIOD_5_DATE = 10;

    /** 10日 */
    public static final int PERIOD_10_DATE = 9;

    /** 30日 */
    public static final int PERIOD_30_DATE = 8;

    /** 60日 */
    public static final int PERIOD_60_DATE = 7;

    /** 默认表头 */
    private final static int[] defaultColumns = {
            55,
            // 最新价
            10,
            // 涨跌幅
            34818,
            34821,
            4 };

    /** 阶段统计表头 */
    private final static int[] topFundColumns = {
            55,
            // 最新价
            10,
            35292,
            35273,
            35283,
            35277,
            // 涨跌幅
            34818,
            4 };

    /** 外资 */
    private final static int[] mexchangeColumns = {
            55,
            // 最新价
            10,
            35274,
            35284,
            35294,
            35288,
            // 涨跌幅
            34818,
            4 };

    /***************** 接口交互需要的id start ************************/

    /**
     * 云参数列表请求id
     */
    private int requestId = 4050;

    /**
     * 请求的key
     */
    private String requestKey = "fund_hold";

    /**
     * 请求key前缀
     */
    private String sortPrefix;

    /**
     * 请求类型
     */
    private int requestType = 1258;

    /**
     * 当前页面的页面id
     */
    private int selectedPageId;

    /**
     * 表头
     */
    private String[] headerValues = null;

    /**
     * Points at one of the three static column arrays; which one is chosen in getTechFieldId.
     */
    private int[] columnIds;
    /******************* 接口交互需要的id end *******************/

    private TableAdapter listAdapter;

    /**
     * Captured in getFooterView together with listAdapter, and used by setListState.
     */
    private ColumnDragableListView listView;

    int maxRows = 11;

    /** 默认周期 */
    int defaultPeriod = PERIOD_5_DATE;

    /** 滚动的位置 */
    private int listPosition = 0;

    /** UI线程Handler */
    private Handler uiHandler = new Handler();

    /**
     * 弹框时的股票名称
     */
    private String stockName;

    /**
     * 弹框时的股价代码
     */
    private String stockCode;

    /**
     * Static getters let other classes read the stock chosen for the dialog and the scroll
     * position.
     */
    public static String getStockName(HangQingJieDuanTJTable instance) {
        return instance.stockName;
    }

    public static String getStockCode(HangQingJieDuanTJTable instance) {
        return instance.stockCode;
    }

    public static int getListPosition(HangQingJieDuanTJTable instance) {
        return instance.listPosition;
    }

    public HangQingJieDuanTJTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getFooterView() {
        // Returns no footer, but stores the list view and adapter as a side effect. setListState
        // dereferences both, so it relies on this having run first.
        listView = getListView();
        listAdapter = getSimpleListAdapter();
        return null;
    }

    @Override
    public void setListState() {
        super.setListState();
        RollerShaftData modelData = getModel();
        // On pages 2315 and 2316 the list scrolls to the top and the start row is capped at 20. A
        // start row of 35 becomes 20, while 12 stays 12. The adapter then gets the adjusted model.
        if (selectedPageId == 2315) {
            listView.setSelection(0);
            modelData.setStartRow((modelData.getStartRow() <= 20) ? modelData.getStartRow() : 20);
            listAdapter.setData(modelData);
        }
        else if (selectedPageId == 2316) {
            listView.setSelection(0);
            modelData.setStartRow((modelData.getStartRow() <= 20) ? modelData.getStartRow() : 20);
            listAdapter.setData(modelData);
        }
    }

    @Override
    public void receive(ResponseData responseData) {
        // Table data goes to the base class. A DialogMessage stores the stock code and name, then
        // shows the dialog through uiHandler. Null and other types are ignored.
        if (responseData != null) {
            if (responseData instanceof StuffTableStruct) {
                super.receive(responseData);
            }
            else if (responseData instanceof DialogMessage) {
                DialogMessage dialogMessage = (DialogMessage) responseData;
                stockCode = dialogMessage.getStockCode();
                stockName = dialogMessage.getStockName();
                // The Handler was created when the table was built, so the posted runnable runs on
                // that thread's looper.
                uiHandler.post(new JieDuanTJDialogRunnable(this));
            }
        }
    }

    /**
     * 跳到云选股页面
     */
    public void gotoXuanguPage() {
        String nameKey = "";
        String hushenxuangu = "";
        // Pages other than 2315 and 2316 leave both strings empty, so the browser gets an empty
        // title and a format filled with "".
        if (selectedPageId == 2315) {
            nameKey = "macd";
            hushenxuangu = "MACD云参数";
        }
        else if (selectedPageId == 2316) {
            nameKey = "kdj";
            hushenxuangu = "KDJ云参数";
        }
        // The formatted resource string and the title are packed into a browser entity and sent
        // through MiddlewareProxy as a frame action.
        ActionRequest2 request = new ActionRequest2(1, 2400);
        String s = HexinApplication.getInstance().getString(R.string.hangqing_xuangu_biao_jin_yongshi);
        FrameActionBase action = new FrameActionBase(19,
                CommonBrowserLayout.createCommonBrowserEnity(hushenxuangu, String.format(s, nameKey)));

        request.setParam(action);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * 周期改变，重新请求并设置对应的表头
     */
    public void periodChanged(int period) {
        // Column 2 gets the new period's name. Page 2320 has no period column, so its headers are
        // set again unchanged.
        if (selectedPageId == 2317) {
            headerValues[2] = getPeriodHeaderName(R.array.hq_tj_top_50_headers);
        }
        else if (selectedPageId == 2318) {
            headerValues[2] = getPeriodHeaderName(R.array.hq_tj_bottom_50_headers);
        }
        else if (selectedPageId == 2319) {
            headerValues[2] = getPeriodHeaderName(R.array.hq_tj_mexchange_50_headers);
        }
        setHeaderValues(headerValues);
        // For example, page 2317 with PERIOD_5_DATE (10) gives "ytop50_10". The key is stored so
        // that getExtrRequestStr sends it with later requests as well.
        String numberKey = sortPrefix + period;
        requestKey = numberKey;
        reductionListPosition();
        // Asks for rows 0 to 20 again with the new key, using this table's instance id so the
        // response reaches receive.
        MiddlewareProxy.request(selectedPageId, requestType, getInstanceId(), createRequestStr(0, 20, "", false));
    }

    private String getPeriodHeaderName(int filedId) {

        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        int currentPeriod = PERIOD_5_DATE;
        if (manager != null) {
            currentPeriod = manager.getSelectedPeriod();
        }
        String[] periods = getContext().getResources().getStringArray(filedId);
        String periodName = "";
        // The period is read from the runtime data manager, not from the caller. For example,
        // PERIOD_30_DATE (8) picks the array's third entry, and an unknown period gives an empty
        // name.
        switch (currentPeriod) {
            case PERIOD_5_DATE:
                periodName = periods[0];
                break;
            case PERIOD_10_DATE:
                periodName = periods[1];
                break;
            case PERIOD_30_DATE:
                periodName = periods[2];
                break;
            case PERIOD_60_DATE:
                periodName = periods[3];
                break;
            default:
                break;
        }
        return periodName;
    }

    /**
     * 根据当前页面id设置请求id、请求key、列和表头
     */
    private void getTechFieldId() {
        // 不响应点击事件
        setHeaderSortAble(false);

        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        int currentPeriod = PERIOD_5_DATE;
        if (manager != null) {
            currentPeriod = manager.getSelectedPeriod();
        }
        UiManager mUiManager = MiddlewareProxy.getUiManager();
        if (mUiManager != null && mUiManager.getCurrentPage() != null) {
            selectedPageId = mUiManager.getCurrentPage().getPageId();
            // Each page fixes its request id, key, columns and headers. Pages 2317 to 2320 build
            // the key from a prefix plus the stored period. Pages 2317 to 2319 also put a period
            // name into header column 2. An unknown page keeps the earlier values.
            switch (selectedPageId) {
                case 2315:
                    requestId = 4083;
                    requestKey = "macd";
                    columnIds = defaultColumns;
                    headerValues = getContext().getResources().getStringArray(R.array.hq_tj_zhibiao_headers);
                    break;
                case 2316:
                    requestId = 4084;
                    requestKey = "kdj";
                    columnIds = defaultColumns;
                    headerValues = getContext().getResources().getStringArray(R.array.hq_tj_zhibiao_headers);
                    break;
                case 2317:
                    requestId = 4085;
                    sortPrefix = "ytop50_";
                    // With the default period this gives "ytop50_10"; sortPrefix is kept for
                    // periodChanged to rebuild the key.
                    requestKey = sortPrefix + currentPeriod;
                    columnIds = topFundColumns;
                    headerValues = getContext().getResources().getStringArray(R.array.hq_tj_stock_headers);
                    headerValues[2] = getPeriodHeaderName(R.array.hq_tj_top_50_headers);
                    break;
                case 2318:
                    requestId = 4086;
                    sortPrefix = "ybottom50_";
                    requestKey = sortPrefix + currentPeriod;
                    columnIds = topFundColumns;
                    headerValues = getContext().getResources().getStringArray(R.array.hq_tj_stock_headers);
                    headerValues[2] = getPeriodHeaderName(R.array.hq_tj_bottom_50_headers);
                    break;
                case 2319:
                    requestId = 4087;
                    sortPrefix = "mexchange50_";
                    requestKey = sortPrefix + currentPeriod;
                    columnIds = mexchangeColumns;
                    headerValues = getContext().getResources().getStringArray(R.array.hq_tj_stock_headers);
                    headerValues[2] = getPeriodHeaderName(R.array.hq_tj_mexchange_50_headers);
                    break;
                case 2320:
                    requestId = 4088;
                    sortPrefix = "ynewhigh_";
                    requestKey = sortPrefix + currentPeriod;
                    columnIds = defaultColumns;
                    headerValues = getContext().getResources().getStringArray(R.array.hq_tj_zhibiao_headers);
                    break;
                case 2321:
                    requestId = 4092;
                    requestKey = "brown";
                    columnIds = defaultColumns;
                    headerValues = getContext().getResources().getStringArray(R.array.hq_tj_zhibiao_headers);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getExtrRequestStr(boolean typeB) {
        StringBuffer requestStr = new StringBuffer();
        // For example, page 2315 sends "xuangu=macd".
        requestStr.append("xuangu=").append(requestKey);
        return requestStr.toString();
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // This must run first, because the constructor call below reads requestId, selectedPageId,
        // columnIds and headerValues as they are set there.
        getTechFieldId();
        return new BaseDataCollect2(this, requestId, requestType, selectedPageId, 4, columnIds, headerValues, "");
    }

}
