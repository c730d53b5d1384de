/*
 * Requests a table from the middleware, turns three of its columns into StockRow items for a
 * StockOptionListAdapter, and reports row clicks to registered SelectStockListeners. setDatas
 * picks one of two request types, and requestDatas then allocates an instance id and sends the
 * request with a formatted control parameter. Responses arrive in receive: a table is parsed in
 * fillTableData, and a dialog message becomes a StockListUpdateTask. Both paths hand their UI
 * updates to posted tasks. The static accessors let those task and adapter classes reach private
 * members, and onRemove releases the instance id and detaches the adapter.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.StockListUpdateTask;
import unnamed.ShowListProgressTask;
import unnamed.ShowListContentTask;
import unnamed.RefreshStockListTask;
import unnamed.QiQuanLoginDialogListener;
import unnamed.SelectStockListener;
import unnamed.StockOptionListAdapter;
import unnamed.StockRow;
import unnamed.StockInfo3;
import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.DialogMessage;

public class StockOptionBDStockList extends RelativeLayout implements AdapterView.OnItemClickListener,
        PageLifecycle, RequestListener2 {
    /**
     * Values callers pass to setDatas, which maps them to the request types 3608 and 3609.
     */
    public static final int LockType = 0;
    public static final int UnLockType = 1;

    /**
     * The order is relied on: indexes 0, 1 and 2 feed item_text_0, item_text_8 and item_text_1 in
     * bindItemView, and the three text arguments of StockInfo3 in onItemClick.
     */
    private static final int[] columnIds = new int[] {
            2103, 2102, 4086
    };
    /**
     * One-control template; buildRequestParam fills %1$s, giving for example
     * "ctrlcount=1\nctrlid_0=34319\nctrlvalue_0=ksd".
     */
    public static final String REQUEST_PARAM = "ctrlcount=1\nctrlid_0=34319\nctrlvalue_0=%1$s";

    private TextView firstTextView;
    private TextView secondTextView;
    private TextView thirdTextView;
    private ListView stockListView;
    private StockOptionListAdapter stockAdapter;
    /**
     * Created with the constructing thread's Looper, so the tasks posted in fillTableData run on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * 3608 or 3609 once setDatas has been given LockType or UnLockType; it stays 0 otherwise, and
     * buildRequestParam then returns "".
     */
    private int optionType;
    /**
     * Created on the first add; it stays null while no listener has been registered, which
     * onItemClick checks.
     */
    private ArrayList selectListeners;

    // Accessors used by the list's adapter and task classes
    public static ListView getStockListView(StockOptionBDStockList list) {
        return list.stockListView;
    }

    public static String dispatchNormalizeNumber(StockOptionBDStockList list, String numStr) {
        return list.normalizeNumber(numStr);
    }

    public static void dispatchShowAlert(StockOptionBDStockList list, int weituoType, String title, String msg) {
        list.showAlert(weituoType, title, msg);
    }

    public static void dispatchBindItemView(StockOptionBDStockList list, View itemView, StockRow stockRow) {
        list.bindItemView(itemView, stockRow);
    }

    public static int[] getColumnIds() {
        return columnIds;
    }

    public static TextView getThirdTextView(StockOptionBDStockList list) {
        return list.thirdTextView;
    }

    public static StockOptionListAdapter getStockAdapter(StockOptionBDStockList list) {
        return list.stockAdapter;
    }

    public StockOptionBDStockList(Context context) {
        super(context);
    }

    public StockOptionBDStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOptionBDStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        firstTextView = (TextView) findViewById(R.id.header_first_text);
        secondTextView = (TextView) findViewById(R.id.header_second_text);
        thirdTextView = (TextView) findViewById(R.id.header_third_text);
        stockListView = (ListView) findViewById(R.id.stock_list_view);
        // The adapter is created only once, so a repeated initViews keeps the existing adapter and
        // its rows.
        if (stockAdapter == null) {
            stockAdapter = new StockOptionListAdapter(this, null);
        }
        // A layout without the list view skips the wiring rather than failing here.
        if (stockListView != null) {
            stockListView.setAdapter(stockAdapter);
            stockListView.setOnItemClickListener(this);
        }
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.stock_option_list_bg_color));
        int txtColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int divColor = ThemeManager.getColor(getContext(), R.color.divider_color);
        firstTextView.setTextColor(txtColor);
        secondTextView.setTextColor(txtColor);
        thirdTextView.setTextColor(txtColor);
        View divider = findViewById(R.id.bottom_divider_line);
        divider.setBackgroundColor(divColor);
        divider = findViewById(R.id.top_divider_line);
        divider.setBackgroundColor(divColor);
        divider = findViewById(R.id.capital_border_line);
        divider.setBackgroundColor(divColor);
        // A divider_color line one pixel high separates rows, and the themed drawable marks the
        // selected row.
        stockListView.setDivider(new ColorDrawable(ThemeManager.getColor(
                getContext(), R.color.divider_color)));
        stockListView.setDividerHeight(1);
        stockListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_selected_bg));
    }

    public void setDatas(int optionType) {
        // Any value other than the two constants leaves the current request type unchanged.
        if (optionType == LockType) {
            this.optionType = 3608;
        } else if (optionType == UnLockType) {
            this.optionType = 3609;
        }
    }

    private int acquireRequestId() {
        // Returns -1 when the id queue is full; the exception is only logged, and requestDatas
        // still sends with -1.
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(ResponseData responseData) {
        // Table data fills the list, while a dialog message's title, content and code are posted
        // to a StockListUpdateTask; other response types are ignored.
        if (responseData instanceof StuffTableStruct) {
            fillTableData((StuffTableStruct) responseData);
        } else if (responseData instanceof DialogMessage) {
            DialogMessage dialogMessage = (DialogMessage) responseData;
            String title = dialogMessage.getTitle();
            String msg = dialogMessage.getContent();
            int requestId = dialogMessage.getCode();
            post(new StockListUpdateTask(this, requestId, title, msg));
        }
    }

    private void fillTableData(StuffTableStruct stuffTableStruct) {
        ArrayList stockRows = new ArrayList();
        int itemCount = stuffTableStruct.getRowCount();
        // The empty or content state is posted before the rows are parsed; for an empty table no
        // refresh task is posted, so the adapter's rows are not replaced here.
        if (itemCount == 0) {
            handler.post(new ShowListProgressTask(this));
        } else {
            handler.post(new ShowListContentTask(this));
        }
        for (int i = 0; i < itemCount; i++) {
            StockRow stockRow = new StockRow(this);
            for (int j = 0; j < columnIds.length; j++) {
                // Each column's arrays are indexed by row, so they must hold at least getRowCount
                // entries.
                String[] strVals = stuffTableStruct.getStringArray(columnIds[j]);
                int[] intVals = stuffTableStruct.getIntArray(columnIds[j]);
                String strVal = null;
                // A missing string array leaves the cell text null, and a null entry becomes "";
                // for example strVals {"a", null} gives "" at row 1.
                if (strVals != null && strVals.length > 0) {
                    strVal = strVals[i];
                    if (strVal == null) {
                        strVal = "";
                    }
                }
                // -1 marks a column with no int data; bindItemView passes it to
                // getTransformedColor like any other value.
                int tmpInt = -1;
                if (intVals != null && intVals.length > 0) {
                    tmpInt = intVals[i];
                }
                stockRow.setCell(columnIds[j], strVal, tmpInt);
            }
            stockRows.add(stockRow);
        }
        if (itemCount > 0) {
            handler.post(new RefreshStockListTask(this, stockRows));
        }
    }

    private void showAlert(int weituoType, String title, String msg) {
        // For type 3000 the given title and message are replaced by fixed resources; either way
        // the title gets a colon, so "Tip" shows as "Tip:".
        if (weituoType == 3000) {
            title = getResources().getString(R.string.wei_tuo_chicang_stock_list_received_data);
            msg = getResources().getString(R.string.msg);
        }
        String btnText = getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(title + ":").setMessage(msg)
                .setPositiveButton(btnText, new QiQuanLoginDialogListener(this, weituoType))
                .create();
        dialog.show();
    }

    @Override
    public void request() {
    }

    public void requestDatas() {
        // setDatas should be called first; otherwise optionType is 0 and the parameter string is
        // empty.
        int instanceId = acquireRequestId();
        String requestValues = buildRequestParam();
        // Sends the request type, the fixed value 22073, the allocated id (possibly -1) and the
        // control parameter.
        MiddlewareProxy.request(optionType, 22073, instanceId, requestValues);
    }

    private String buildRequestParam() {
        String retStr = "";
        if (optionType == 3608) {
            retStr = String.format(REQUEST_PARAM, "ksd");
        } else if (optionType == 3609) {
            retStr = String.format(REQUEST_PARAM, "kjs");
        }
        return retStr;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Returns the id taken in acquireRequestId and detaches the adapter; with the field null,
        // getCurrentItems returns null and later clicks do nothing.
        InstanceIdManager.releaseInstanceId(this);
        stockAdapter = null;
        if (stockListView != null) {
            stockListView.setAdapter(stockAdapter);
        }
    }

    public int OnNotifyProcess(String str) {
        return 0;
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
    public void parseRuntimeParam(ActionItem paramActionItem) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<StockRow> currentItems = getCurrentItems();
        // A click with no items, or at a position at or past the item count, is ignored.
        if (currentItems != null && currentItems.size() > 0) {
            if (position < currentItems.size()) {
                StockRow stockRow = currentItems.get(position);
                int firstColumnId = columnIds[0];
                int secondColumnId = columnIds[1];
                int thirdColumnId = columnIds[2];

                String contractName = stockRow.getText(firstColumnId);
                String contractCode = stockRow.getText(secondColumnId);
                String availableAmount = stockRow.getText(thirdColumnId);

                // Builds the selection from the three column texts plus the literal 1, then
                // notifies each listener in the order it was registered.
                StockInfo3 stockInfo = new StockInfo3(contractName, contractCode, availableAmount, 1);
                if (selectListeners != null && selectListeners.size() > 0) {
                    for (Iterator iterator = selectListeners.iterator(); iterator.hasNext();) {
                        SelectStockListener listener = (SelectStockListener) iterator.next();
                        listener.notifySelectStock(stockInfo);
                    }
                }
            }
        }
    }

    private List<StockRow> getCurrentItems() {
        // Null while no adapter exists, which onItemClick treats like an empty list.
        return stockAdapter == null ? null : stockAdapter.getItems();
    }

    private void bindItemView(View itemView, StockRow stockRow) {
        // Each cell is coloured from its own column's int value through getTransformedColor, so a
        // column without int data is coloured from -1.
        if (stockRow != null) {
            int firstColumnId = columnIds[0];
            int secondColumnId = columnIds[1];
            int thirdColumnId = columnIds[2];

            Context context = getContext();
            int curZdfColor = HexinUtils.getTransformedColor(stockRow.getValue(firstColumnId).intValue(), context);
            TextView firstTxt = (TextView) itemView.findViewById(R.id.item_text_0);
            setColoredText(firstTxt, stockRow.getText(firstColumnId), curZdfColor);
            TextView secondTxt = (TextView) itemView.findViewById(R.id.item_text_8);
            int fontColor = HexinUtils.getTransformedColor(stockRow.getValue(secondColumnId).intValue(), context);
            setColoredText(secondTxt, stockRow.getText(secondColumnId), fontColor);
            TextView thirdTxt = (TextView) itemView.findViewById(R.id.item_text_1);
            fontColor = HexinUtils.getTransformedColor(stockRow.getValue(thirdColumnId).intValue(), context);
            setColoredText(thirdTxt, stockRow.getText(thirdColumnId), fontColor);
        }
    }

    private void setColoredText(TextView tv, String text, int color) {
        // A layout that lacks one of the item text views leaves that cell unset instead of
        // failing.
        if (tv != null) {
            tv.setText(text);
            tv.setTextColor(color);
        }
    }

    public void addItemClickStockSelectListner(SelectStockListener listener) {
        // Duplicates are allowed, so a listener added twice is notified twice per click; the
        // remove method takes out only one occurrence.
        if (selectListeners == null) {
            selectListeners = new ArrayList();
        }
        selectListeners.add(listener);
    }

    public void removeItemClickStockSelectListner(SelectStockListener listener) {
        if (selectListeners != null) {
            selectListeners.remove(listener);
        }
    }

    /**
     * Numeric strings are cut to their integer part, toward zero: "12.8" becomes "12" and "-3.5"
     * becomes "-3". Other strings, or ones that fail to parse, are returned unchanged.
     */
    private String normalizeNumber(String numStr) {
        try {
            if (HexinUtils.isNumerical(numStr)) {
                numStr = String.valueOf((int) Double.parseDouble(numStr));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return numStr;
    }
}
