/*
 * Shows the current account's holdings as a list or, when the attached capital view reports ZCXX,
 * feeds that capital view instead. request and the refresh methods either replay the data cached
 * on the account's state holder or send a new request through MiddlewareProxy, and receive posts
 * each response to the main looper. handleReceivedData caches the response, and fillStockItems
 * turns table rows into StockListItem objects and hands the table to dataManager, whose callback
 * is this view. The foreground flag, set in onForeground and cleared in onBackground, gates the
 * update callbacks, and initViews must have run at inflation before anything touches the views.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTCCLBDataItem;
import com.evtanix.android.weituo.data.WTZHZCDataItem;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import unnamed.AbstractCapitalManager;
import unnamed.ActionItem;
import unnamed.ActionParam;
import unnamed.ActionRequest2;
import unnamed.BrokerAccountGroup;
import unnamed.CapitalViewCallback;
import unnamed.ChicangAdapterUpdateTask;
import unnamed.ChicangDataRequester;
import unnamed.ChicangDismissListener;
import unnamed.ChicangForcedLoadTask;
import unnamed.ChicangLoadTask;
import unnamed.ChicangShowEmptyTask;
import unnamed.ChicangShowListTask;
import unnamed.ChicangStockAdapter;
import unnamed.ChicangSyncTimeTask;
import unnamed.ChicangView;
import unnamed.ChicangZcxxTask;
import unnamed.DialogClickListener;
import unnamed.DialogMessage;
import unnamed.ForegroundListener;
import unnamed.ForegroundRegistry;
import unnamed.FrameActionBase;
import unnamed.FrameRequest;
import unnamed.HoldingStockInfo;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.PendingItemCache;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SortedStockInfo;
import unnamed.StockSelectInfo;
import unnamed.StockSelectListener;
import unnamed.WeituoYybManager;
import unnamed.WeiTuoStockListData;
import com.evtanix.plat.android.R;

/**
 * The static accessors below give helper task classes access to private state and methods; the
 * interface methods carry page lifecycle, responses, capital updates and foreground changes.
 */
public class WeiTuoChicangStockList extends RelativeLayout implements AdapterView.OnItemClickListener, PageLifecycle, RequestListener2, CapitalViewCallback, ForegroundListener {
    /**
     * Order matters: a column's position here is its slot in StockListItem and the index used by
     * fillItemViews and convertItem. For example, position 0 (2103) is the name and position 9
     * (2102) is the code. Reordering breaks all three.
     */
    private static final int[] columnIds = new int[]{2103, 2147, 3616, 34818, 2124, 34387, 2122, 2117, 2125, 2102, 2121, 2108};
    /**
     * Capital field keys; updateCaptialView reads indices 0 to 4, so the shared array must hold at
     * least five entries.
     */
    private static final int[] subColumnIds = AbstractCapitalManager.capitalColumnIds;
    private ListView listView;
    private ChicangStockAdapter adapter;
    private TextView emptyTextView;
    private TextView nameHeader;
    private TextView codeHeader;
    private TextView priceHeader;
    private TextView rateHeader;
    private LinearLayout headerLayout;
    private View dividerTop;
    private View dividerBottom;
    /**
     * Index of the expanded row, or -1 for none; onItemClick toggles it, and helper classes read
     * it through getSelectedIndex.
     */
    private int selectedIndex = -1;
    /**
     * Created with the view, so it posts to the looper of the thread that constructs the view;
     * fillStockItems and updateStockListView use it for adapter updates.
     */
    private Handler handler = new Handler();
    /**
     * When true, a row click notifies the stock-select listeners instead of toggling the
     * selection, and a 3031 error shows the empty text instead of a dialog.
     */
    private boolean inTransaction = false; //是否处于交易过程中
    /**
     * Created on the first add; null means no listener has been added yet.
     */
    private ArrayList stockSelectListeners;
    private ChicangView zhzcConnection = null; //资产总值模块引用

    /**
     * Once true, error messages other than 3000 no longer raise a dialog, whether or not a
     * transaction is running.
     */
    private boolean receivedData; //是否收到过数据
    /**
     * Checked by updateZCXI, updateStockListView and requestHangqing; while it is false their work
     * is dropped.
     */
    private boolean foreground = false;

    private WeiTuoStockListData dataManager = new WeiTuoStockListData();
    /**
     * Zero when a fresh request is sent; otherwise the update time of the cached item being
     * replayed.
     */
    private long updateTime = 0;
    /**
     * Created on the first requestHangqing call and reused after that; its instance id is released
     * in onRemove.
     */
    private ChicangDataRequester hangqingRequest;

    // 供辅助类访问的静态方法
    public static int setSelectedIndex(WeiTuoChicangStockList list, int index) {
        list.selectedIndex = index;
        return index;
    }

    public static long setUpdateTime(WeiTuoChicangStockList list, long time) {
        list.updateTime = time;
        return time;
    }

    public static ListView getListView(WeiTuoChicangStockList list) {
        return list.listView;
    }

    /**
     * Returns null when the item is null or lacks a code or a name; see convertItem.
     */
    public static HoldingStockInfo toStockInfo(WeiTuoChicangStockList list, StockListItem item) {
        return list.convertItem(item);
    }

    public static void startTrade(WeiTuoChicangStockList list, int qsid, String code, String name) {
        list.sendTradeRequest(qsid, code, name);
    }

    public static void bindItemView(WeiTuoChicangStockList list, View view, StockListItem item) {
        list.fillItemViews(view, item);
    }

    public static void handleData(WeiTuoChicangStockList list, ResponseData data, boolean isHJZRQD_qsrq) {
        list.handleReceivedData(data, isHJZRQD_qsrq);
    }

    /**
     * Returns the shared array itself, so a caller writing into it changes the slot layout for
     * every StockListItem and for this class.
     */
    public static int[] getColumnIds() {
        return columnIds;
    }

    public static TextView getEmptyTextView(WeiTuoChicangStockList list) {
        return list.emptyTextView;
    }

    public static ChicangStockAdapter getAdapter(WeiTuoChicangStockList list) {
        return list.adapter;
    }

    public static ChicangView getZhzcConnection(WeiTuoChicangStockList list) {
        return list.zhzcConnection;
    }

    public static long getUpdateTime(WeiTuoChicangStockList list) {
        return list.updateTime;
    }

    public static int getSelectedIndex(WeiTuoChicangStockList list) {
        return list.selectedIndex;
    }

    public static WeiTuoStockListData getDataManager(WeiTuoChicangStockList list) {
        return list.dataManager;
    }

    /**
     * 判断收数据事否成功
     *
     * @return true 成功 false失败
     */
    public boolean isReceiveDataSuccess() {
        return receivedData;
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public WeiTuoChicangStockList(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public WeiTuoChicangStockList(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The children exist once inflation is done, so initViews can resolve them here; the
        // theme, data and click methods all use the fields it fills.
        initViews();
        super.onFinishInflate();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        headerLayout = (LinearLayout) findViewById(R.id.stock_list_header_layout);
        dividerTop = findViewById(R.id.divider_top_line);
        dividerBottom = findViewById(R.id.divider_bottom);
        nameHeader = (TextView) findViewById(R.id.name_header);
        codeHeader = (TextView) findViewById(R.id.code_header);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view); //用来显示信息
        priceHeader = (TextView) findViewById(R.id.price_header);
        rateHeader = (TextView) findViewById(R.id.rate_header);

        listView = (ListView) findViewById(R.id.stock_list_view);
        // The guard keeps an existing adapter, and its rows, if initViews runs more than once.
        if (adapter == null)
            adapter = new ChicangStockAdapter(this, null);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

        dataManager.callback = this;

        // Read from the broker configuration once, at inflation.
        dataManager.calcSupported = WeituoYybManager.getInstance().getConfig().isNewCalYybSupported();
    }

    /**
     * 资产总值mudle
     *
     * @param viewManager
     */
    public void setZHZCConnection(ChicangView viewManager) {
        zhzcConnection = viewManager;
    }

    /**
     * 主题
     */
    public void initTheme() {
        // Called from onForeground on each return to the page, so the colours follow the current
        // theme. It uses the header and list fields and looks up three more dividers by id, so
        // initViews must have run first.
        int textColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        headerLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.header_layout_bg_color));
        nameHeader.setTextColor(textColor);
        codeHeader.setTextColor(textColor);
        priceHeader.setTextColor(textColor);
        rateHeader.setTextColor(textColor);
        emptyTextView.setTextColor(textColor);

        int lineColor = ThemeManager.getColor(getContext(), R.color.divider_color);
        dividerTop.setBackgroundColor(lineColor);
        dividerBottom.setBackgroundColor(lineColor);
        findViewById(R.id.bottom_divider_line).setBackgroundColor(lineColor);
        findViewById(R.id.top_divider_line).setBackgroundColor(lineColor);
        findViewById(R.id.column_divider).setBackgroundColor(lineColor);

        listView.setDivider(new ColorDrawable(lineColor));
        listView.setDividerHeight(1);
        listView.setSelector(R.color.list_view_selector);
    }

    /**
     * Returns -1 when InstanceIdManager throws QueueFullException; callers pass that value on to
     * MiddlewareProxy unchanged.
     */
    private int registerRequest() {
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(ResponseData data) {
        // A new Handler on the main looper lets receive be called from any thread, while the
        // ChicangLoadTask does its work on the UI thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new ChicangLoadTask(this, data));

    }

    /**
     * 处理收到的持仓数据
     *
     * @param data
     */
    private void handleReceivedData(ResponseData data, boolean isHJZRQD_qsrq) {
        try {
            if (zhzcConnection != null && zhzcConnection.isHaveZCXX()) //处于资产总值界面
            {
                if (data instanceof StuffTableStruct) {
                    StuffTableStruct stuff = (StuffTableStruct) data;
                    BrokerAccountGroup yybAccounts = WeituoYybManager.getInstance().getCurrentYyb();
                    WTZHZCDataItem zhzcDataItem = new WTZHZCDataItem();
                    zhzcDataItem.setData(data);
                    zhzcDataItem.setSequence(PendingItemCache.nextSequence());
                    if (!isHJZRQD_qsrq) {
                        if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                            yybAccounts.findValidAccount().getStateHolder().putItem(zhzcDataItem);
                        }
                    }
                    // When the cached item already has a stockList, fillStockItems shows that list
                    // instead of building rows from stuff; the capital table goes on to
                    // dataManager.
                    this.fillStockItems(stuff, zhzcDataItem.stockList, zhzcDataItem.capitalData);
                    postZhzcRefresh();
                }
                // Returning here skips the receivedData assignment at the end, so a capital
                // response that parses without error does not set that flag.
                return;
            } else {
                BrokerAccountGroup yybAccounts = WeituoYybManager.getInstance().getCurrentYyb();
                WTCCLBDataItem cclbItem = new WTCCLBDataItem();
                // Sequence numbers come from PendingItemCache and are assigned before the type
                // check, so the empty item on the error path is numbered too.
                cclbItem.setSequence(PendingItemCache.nextSequence()); //设置标识
                if (data instanceof StuffTableStruct) {
                    StuffTableStruct stuffTableStruct = (StuffTableStruct) data;

                    cclbItem.setData(data);
                    // Holdings tables are cached whatever isHJZRQD_qsrq says; in this branch only
                    // the error path below checks it.
                    if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                        yybAccounts.findValidAccount().getStateHolder().putItem(cclbItem);
                    }
                    this.fillStockItems(stuffTableStruct, cclbItem.stockList, null);
                } else if (data instanceof DialogMessage) {
                    DialogMessage dialogMessage = (DialogMessage) data;
                    String title = dialogMessage.getTitle();
                    String content = dialogMessage.getContent();
                    int code = dialogMessage.getId();
                    // Code 3000 replaces the message's title and content with local strings and
                    // always shows the dialog, whatever the transaction and receivedData state.
                    if (code == 3000) {
                        title = getResources().getString(R.string.wei_tuo_chicang_stock_list_received_data);
                        content = getResources().getString(R.string.msg);
                    }
                    if (code == 3000) {
                        showAlertDialog(title, content);
                    } else {
                        // The cached item keeps no data, so the next request or
                        // requestByRefreshByFrameid finds getData() null and sends a new request
                        // instead of replaying the error.
                        cclbItem.setData((ResponseData) null);
                        // Other error codes raise a dialog only outside a transaction and before
                        // the first data has arrived; after that they stay silent, except that
                        // 3031 during a transaction switches to the empty text.
                        if (!inTransaction && !receivedData) {
                            showAlertDialog(title, content);
                        } else //交易过程中，若用户刷持仓数据后，返回3031错误码，证明该账户已经变成历史账户，即当前已经没有可交易的账户了，所以要直接显示“无持仓”
                        {
                            if (inTransaction && code == 3031) {
                                listView.setVisibility(View.GONE);
                                emptyTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // With isHJZRQD_qsrq true, the empty item is not stored, so whatever the
                    // account already had cached stays in place.
                    if (!isHJZRQD_qsrq) {
                        if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                            yybAccounts.findValidAccount().getStateHolder().putItem(cclbItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a caught exception in either branch, so a failed parse still marks
        // data as received.
        receivedData = true; //接收到数据
    }

    /**
     * 填写股票条目数据
     *
     * @param stuff
     */
    private void fillStockItems(StuffTableStruct stuff, ArrayList models,
            Hashtable zhccData) {
        // Rows are built only when models is null. In that case each of the itemCount rows becomes
        // one StockListItem, with one setValue call per column id. For row i and column 2121, the
        // string comes from getStringArray(2121)[i] and the colour from getIntArray(2121)[i], and
        // both land in slot 10.
        ArrayList items = new ArrayList(); //填充数据后，用来放入界面的缓存
        int itemCount = stuff.getRowCount();
        if (models == null) {
            for (int i = 0; i < itemCount; i++) {
                StockListItem item = new StockListItem(this);
                String[] strValues;
                int[] colorValues;
                for (int j = 0; j < WeiTuoChicangStockList.columnIds.length; j++) {
                    strValues = stuff.getStringArray(WeiTuoChicangStockList.columnIds[j]);
                    colorValues = stuff.getIntArray(WeiTuoChicangStockList.columnIds[j]);
                    // A column missing from the table leaves the value null and the colour -1; a
                    // column that is present but has a null cell becomes an empty string.
                    String strValue = null;
                    int color = -1;
                    if (strValues != null && strValues.length > 0) {
                        strValue = strValues[i];
                        if (strValue == null) {
                            strValue = "";
                        }
                    }

                    if (colorValues != null && colorValues.length > 0) {
                        color = colorValues[i];
                    }
                    item.setValue(WeiTuoChicangStockList.columnIds[j], strValue, color);
                }
                items.add(item);
            }
        }

        // The empty text is shown only when the table has no rows and there is no cached list; a
        // cached list is shown even when the new table is empty. Both tasks go through handler, so
        // the adapter changes on that handler's thread.
        if (itemCount <= 0 && models == null) {
            handler.post(new ChicangShowEmptyTask(this));
        } else {
            handler.post(new ChicangShowListTask(this, models, items));
        }

        // Runs for empty tables too, passing the capital table (null in holdings mode) to
        // dataManager.
        dataManager.refresh(stuff, zhccData, false);
    }

    /**
     * 更新用户资产信息
     *
     * @param availableFund
     * @param zongzichan
     * @param kekuiJinrishiying
     * @param yingkuiL
     * @param kekuiShouli
     */
    public void updateZCXI(String availableFund, String zongzichan, String kekuiJinrishiying, String yingkuiL, String kekuiShouli) {
        // Posts through View.post, so the capital values reach the UI thread only while the view
        // is in the foreground and the capital view shows ZCXX; otherwise they are dropped.
        if (foreground && zhzcConnection != null && zhzcConnection.isHaveZCXX())
        {
            post(new ChicangZcxxTask(this, availableFund, zongzichan, kekuiJinrishiying, yingkuiL, kekuiShouli));
        }
    }

    private void postZhzcRefresh() {
        // Without a capital view there is nothing to sync, so the task is not posted.
        if (zhzcConnection != null) {
            post(new ChicangSyncTimeTask(this));
        }
    }

    /**
     * 显示提示框
     *
     * @param title
     * @param content
     */
    private void showAlertDialog(String title, String content)
    {
        // The title gets a trailing colon; the button listener and the dismiss listener both
        // receive this view.
        AlertDialog confirmDialog;
        String ok = getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(title + ":")
                .setMessage(content)
                .setPositiveButton(ok, new DialogClickListener(this));
        confirmDialog = builder.create();
        confirmDialog.setOnDismissListener(new ChicangDismissListener(this));
        confirmDialog.show();
    }

    /**
     * 在主线程中处理已缓存的数据
     *
     * @param data
     */
    private void postReceivedData(ResponseData data) {
        // Null data is ignored. Cached data is replayed through a ChicangForcedLoadTask on the
        // main looper, so callers may be on any thread.
        if (data != null) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new ChicangForcedLoadTask(this, data));
        }
    }

    @Override
    public void request() {
        // Checks the cache first: item 2 of the account's state holder in capital mode, item 1 in
        // holdings mode. With no current account, no valid account, no item or an item without
        // data, updateTime is reset to 0 and a buffered request goes out (2620/1891 for capital,
        // 2605/1808 for holdings). Otherwise the cached update time and data are replayed without
        // a request.
        BrokerAccountGroup yybAccounts = WeituoYybManager.getInstance().getCurrentYyb();
        if (zhzcConnection != null && zhzcConnection.isHaveZCXX()) {
            WTZHZCDataItem item = null;
            if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                AbsWTDataItem dataItem = yybAccounts.findValidAccount().getStateHolder().getItem(2);
                if (dataItem != null) {
                    item = (WTZHZCDataItem) dataItem;
                }
            }
            if (item == null || item.getData() == null) {
                updateTime = 0;
                MiddlewareProxy.addRequestToBuffer(2620, 1891, registerRequest(), "");
            } else {
                updateTime = item.getUpdateTime();
                postReceivedData(item.getData());
            }

        } else //处于持仓条目
        {
            WTCCLBDataItem item = null;
            if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                AbsWTDataItem dataItem = yybAccounts.findValidAccount().getStateHolder().getItem(1);
                if (dataItem != null) {
                    item = (WTCCLBDataItem) dataItem;
                }
            }
            if (item == null || item.getData() == null) {
                updateTime = 0;

                MiddlewareProxy.addRequestToBuffer(2605, 1808, registerRequest(), "");
            } else {
                updateTime = item.getUpdateTime();
                postReceivedData(item.getData());
            }
        }
    }

    /**
     * 清除界面数据
     */
    public void clearData() {
        // Shows the list and hides the empty text before emptying the adapter, so the page looks
        // blank rather than showing the empty message.
        listView.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setItems((List) null);
            adapter.notifyDataSetChanged();
        }
    }

    public void requestByRefresh() {
        // Ignores the cache: updateTime is reset, and MiddlewareProxy.request is called directly
        // rather than the buffered addRequestToBuffer that request uses.
        updateTime = 0;
        if (zhzcConnection != null && zhzcConnection.isHaveZCXX()) {
            MiddlewareProxy.request(2620, 1891, registerRequest(), "");
        } else {
            MiddlewareProxy.request(2605, 1808, registerRequest(), "");
        }
    }

    public void requestByRefreshByFrameid(int refreshFrameId) {
        // Makes the same cache-first choice as request, but a miss calls MiddlewareProxy.request
        // with the caller's frame id in place of 2620 or 2605, keeping 1891 or 1808.
        BrokerAccountGroup yybAccounts = WeituoYybManager.getInstance().getCurrentYyb();
        if (zhzcConnection != null && zhzcConnection.isHaveZCXX()) {
            WTZHZCDataItem item = null;
            if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                AbsWTDataItem dataItem = yybAccounts.findValidAccount().getStateHolder().getItem(2);
                if (dataItem != null) {
                    item = (WTZHZCDataItem) dataItem;
                }
            }
            if (item == null || item.getData() == null) {
                updateTime = 0;
                MiddlewareProxy.request(refreshFrameId, 1891, registerRequest(), "");
            } else {
                updateTime = item.getUpdateTime();
                postReceivedData(item.getData());
            }

        } else //处于持仓条目
        {
            WTCCLBDataItem item = null;
            if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                AbsWTDataItem dataItem = yybAccounts.findValidAccount().getStateHolder().getItem(1);
                if (dataItem != null) {
                    item = (WTCCLBDataItem) dataItem;
                }
            }
            if (item == null || item.getData() == null) {
                updateTime = 0;
                MiddlewareProxy.request(refreshFrameId, 1808, registerRequest(), "");
            } else {
                updateTime = item.getUpdateTime();
                postReceivedData(item.getData());
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onBackground() {
        // Clearing foreground makes any later capital, list or quote callback drop its update;
        // real-time data 2250 is stopped, and the view leaves the foreground registry.
        foreground = false;
        MiddlewareProxy.requestStopRealTimeData(2250);
        ForegroundRegistry.getInstance().removeListener(this);
    }

    @Override
    public void onRemove() {
        // Releases this view's instance id and the quote requester's, then detaches the adapter;
        // with adapter null, row clicks and notifySyncSucc do nothing afterwards.
        InstanceIdManager.releaseInstanceId(this);
        adapter = null;
        if (listView != null) {
            listView.setAdapter(adapter);
        }

        if (hangqingRequest != null) {
            InstanceIdManager.releaseInstanceId(hangqingRequest);
        }
        dataManager.clearCache(true);
        ForegroundRegistry.getInstance().removeListener(this);
    }


    @Override
    public void onActivity()
    {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
        // Only action 30, with an ActionParam payload carrying 6813, triggers a cache-bypassing
        // refresh; the payload is cast without a type check.
        if (actionItem.getId() == 30) {
            int qsId = ((ActionParam) actionItem.getPayload()).getIntValue();
            switch (qsId) {
                case 6813: {
                    this.requestByRefresh();
                }
                break;
                default:
                    break;
            }
        }

    }

    public int OnNotifyProcess(String title) {
        return 0;
    }

    @Override
    public void lock() {

    }

    public void setInTransaction(boolean isInTransaction) {
        this.inTransaction = isInTransaction;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's item count are ignored, as are clicks when the
        // adapter is gone or empty.
        List items = getStockItems();
        if (items != null && items.size() > 0) {
            if (position < items.size()) {
                StockListItem item = (StockListItem) items.get(position);
                // Slot 9 holds the code and slot 0 the name, matching columnIds.
                final String code = item.getValue(columnIds[9]);
                final String name = item.getValue(columnIds[0]);
                // During a transaction the click hands the code and name to every registered
                // listener. Otherwise it toggles the expanded row: with selectedIndex 3, clicking
                // row 3 sets -1 and clicking row 5 sets 5, and notifyDataSetChanged then redraws
                // the list.
                if (inTransaction) //交易跳转
                {
                    StockSelectInfo models = new StockSelectInfo(code, name);
                    if (stockSelectListeners != null && stockSelectListeners.size() > 0) {
                        ArrayList listeners = stockSelectListeners;
                        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                            StockSelectListener listener = (StockSelectListener) iterator.next();
                            listener.notifySelectStock(models);
                        }
                    }
                } else //查看：
                {
                    if (selectedIndex == position) {
                        selectedIndex = -1;
                    } else {
                        selectedIndex = position;
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void sendTradeRequest(int qsid, String code, String name) {

        // The request is FrameRequest(1, 2607, qsid) carrying a FrameActionBase(21) with the code
        // and name, and it is run by MiddlewareProxy.executorAction.
        if (HexinUtils.isSdkUserForIceCream()) {
            ActionRequest2 moneyRequest = new FrameRequest(1, 2607, qsid);
            SortedStockInfo sortedStockInfo = new SortedStockInfo(code, name);
            FrameActionBase frameActionBase = new FrameActionBase(21, sortedStockInfo);
            moneyRequest.setParam(frameActionBase);
            MiddlewareProxy.executorAction(moneyRequest);
        } else {
            ActionRequest2 moneyRequest = new FrameRequest(1, 2607, qsid);
            SortedStockInfo sortedStockInfo = new SortedStockInfo(code, name);
            FrameActionBase frameActionBase = new FrameActionBase(21, sortedStockInfo);
            moneyRequest.setParam(frameActionBase);
            MiddlewareProxy.executorAction(moneyRequest);
        }
    }

    private List getStockItems() {
        // Null once onRemove has cleared the adapter, which onItemClick treats as having no rows.
        if (adapter == null) {
            return null;
        }
        return adapter.getItems();
    }

    /**
     * 显示行情数据
     *
     * @param view
     * @param item
     */
    private void fillItemViews(View view, StockListItem item) {
        // Only positions 0, 1, 2, 4, 6, 7, 8 and 10 are mapped to a TextView; positions 3, 5, 9
        // and 11 are still stored in the item but not shown. For i = 6 the id is 2122, which is
        // read from slot 6 and written to item_text_6, with its colour passed through
        // getTransformedColor.
        if (columnIds != null && columnIds.length > 0 && item != null) {
            TextView textView;
            for (int i = 0, size = columnIds.length; i < size; i++) {
                textView = null;
                switch (i) {
                    case 0:
                        textView = (TextView) view.findViewById(R.id.item_text_0);
                        break;
                    case 1:
                        textView = (TextView) view.findViewById(R.id.item_text_1);
                        break;
                    case 2:
                        textView = (TextView) view.findViewById(R.id.item_text_2);
                        break;
                    case 4:
                        textView = (TextView) view.findViewById(R.id.item_text_4);
                        break;
                    case 6:
                        textView = (TextView) view.findViewById(R.id.item_text_6);
                        break;
                    case 7:
                        textView = (TextView) view.findViewById(R.id.item_text_7);
                        break;
                    case 8:
                        textView = (TextView) view.findViewById(R.id.item_text_8);
                        break;
                    case 10:
                        textView = (TextView) view.findViewById(R.id.item_text_10);
                        break;
                    default:
                        break;
                }
                if (textView != null) {
                    String value = item.getValue(columnIds[i]);
                    if (value == null) {
                        value = "";
                    }
                    // getColor returns an Integer that is unboxed here; each position that reaches
                    // this line has a colour case in StockListItem.
                    int color = item.getColor(columnIds[i]);
                    if (textView != null) {
                        textView.setText(value);
                        textView.setTextColor(HexinUtils.getTransformedColor(color, getContext()));
                    }
                }

            }
        }
    }

    public void addItemClickStockSelectListner(StockSelectListener listner) {
        // ArrayList allows duplicates, so a listener added twice is notified twice, and remove
        // takes out only one copy per call.
        if (stockSelectListeners == null) {
            stockSelectListeners = new ArrayList();
        }
        stockSelectListeners.add(listner);
    }

    public void removeItemClickStockSelectListner(StockSelectListener listner) {
        if (stockSelectListeners != null) {
            stockSelectListeners.remove(listner);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A NullPointerException thrown while laying out the children is logged and swallowed, so
        // that pass ends early instead of crashing the page; onMeasure and measureChild below
        // swallow any exception the same way.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        try {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForeground() {
        // Reapplies the theme, sets foreground so that the data callbacks are accepted again, and
        // re-registers; hiding the empty text clears an earlier empty state until new data decides
        // again.
        initTheme();
        setonForegroundFlag(true);
        ForegroundRegistry.getInstance().addListener(this);
        emptyTextView.setVisibility(View.GONE);
    }

    private HoldingStockInfo convertItem(StockListItem item) {
        // Returns null unless both the slot-9 code and the slot-0 name are non-empty, and
        // TextUtils.isEmpty counts null as empty; positions 3 and 5 have no field to go into.
        HoldingStockInfo stockItem = null;
        if (item != null) {
            String code = item.getValue(columnIds[9]);
            String name = item.getValue(columnIds[0]);
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                stockItem = new HoldingStockInfo(code, name);
                stockItem.yingkui = item.getValue(columnIds[1]); //盈亏
                stockItem.yingkuibi = item.getValue(columnIds[2]); //盈亏比
                stockItem.xianjia = item.getValue(columnIds[4]); //现价
                stockItem.chenben = item.getValue(columnIds[6]); //成本价
                stockItem.chicang = item.getValue(columnIds[7]); //持仓
                stockItem.shizhi = item.getValue(columnIds[8]); //市值
                stockItem.keyong = item.getValue(columnIds[10]); //可用
                stockItem.needRefresh = item.getValue(columnIds[11]);
            }
        }
        return stockItem;
    }

    public void setonForegroundFlag(boolean isForegroundFlag) {
        foreground = isForegroundFlag;
    }

    @Override
    public void updateCaptialView(Hashtable zhccData) {
        if (zhccData != null) {
            // The int keys autobox to Integer, so the table must be keyed by Integer; a missing
            // key yields null, which updateZCXI passes along.
            String availableMoney = (String) zhccData.get(subColumnIds[0]);// 可用资金
            String kekuiJingRi = (String) zhccData.get(subColumnIds[3]);// 可取资金
            String zongzichan = (String) zhccData.get(subColumnIds[1]);// 总资产
            String yingkuiL = (String) zhccData.get(subColumnIds[2]);// 盈亏
            String shouli = (String) zhccData.get(subColumnIds[4]);// 参考收益
            // The argument order fixes which index feeds which updateZCXI parameter: indices 0, 1,
            // 3, 4 and 2, in parameter order.
            updateZCXI(availableMoney, zongzichan, kekuiJingRi, shouli, yingkuiL);

            BrokerAccountGroup yybAccounts = WeituoYybManager.getInstance().getCurrentYyb();
            if (zhzcConnection != null && zhzcConnection.isHaveZCXX()) {
                WTZHZCDataItem zhzcItem = null;
                if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                    AbsWTDataItem item = yybAccounts.findValidAccount().getStateHolder().getItem(2);
                    zhzcItem = (WTZHZCDataItem) item;
                }
                if (zhzcItem != null) {
                    // Only in capital mode is a copy stored on cached item 2, so later changes to
                    // the caller's table do not reach the cache; Hashtable.clone is shallow, so
                    // the value objects are shared.
                    Object clone = zhccData.clone();
                    if (clone instanceof Hashtable) {
                        zhzcItem.setCapitalData((Hashtable) clone);
                    }
                }

            }
        }
    }

    @Override
    public void updateStockListView(ArrayList list) {
        // Drops the list while in the background. Each StockListModel becomes a StockListItem that
        // holds the model's own arrays, and the adapter update is posted on handler. The same list
        // is stored on the cached item only when that item already holds data, so no list is
        // attached to an empty cache entry.
        if (!foreground || list == null) {
            return;
        } else {
            ArrayList items = new ArrayList();
            StockListModel model;
            StockListItem item;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                model = (StockListModel) iterator.next();
                item = new StockListItem(this);
                item.setData(model.getData(), model.getDataColorList());
                items.add(item);
            }
            handler.post(new ChicangAdapterUpdateTask(this, items));
            BrokerAccountGroup yybAccounts = WeituoYybManager.getInstance().getCurrentYyb();
            if (zhzcConnection != null && zhzcConnection.isHaveZCXX()) {
                WTZHZCDataItem zhzcItem = null;
                if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                    AbsWTDataItem item0 = yybAccounts.findValidAccount().getStateHolder().getItem(2);
                    zhzcItem = (WTZHZCDataItem) item0;
                }
                if (zhzcItem != null && zhzcItem.getData() != null) {
                    zhzcItem.setStockList(items);
                }
            } else {
                WTCCLBDataItem cclbItem = null;
                if (yybAccounts != null && yybAccounts.findValidAccount() != null) {
                    AbsWTDataItem item0 = yybAccounts.findValidAccount().getStateHolder().getItem(1);
                    cclbItem = (WTCCLBDataItem) item0;
                }
                if (cclbItem != null && cclbItem.getData() != null) {
                    cclbItem.setStockList(items);
                }
            }

        }
    }

    @Override
    public void requestHangqing(String stockcode) {

        if (stockcode == null || "".equals(stockcode)) {
            return;
        }
        if (!foreground) {
            return;
        }
        // One requester is reused; each call overwrites its stock code before requesting, so only
        // the latest code is kept.
        if (hangqingRequest == null) {
            hangqingRequest = new ChicangDataRequester(this);
        }
        hangqingRequest.mStockCode = stockcode;
        hangqingRequest.request();
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return true;
    }

    @Override
    public void notifySyncSucc() {
        // Skipped after onRemove has cleared the adapter; otherwise the bind info is refreshed
        // before the list redraws.
        if (this.adapter != null) {
            ChicangStockAdapter.refreshBindInfo(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
