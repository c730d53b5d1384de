/*
 * Requests the position table of frame 3302, page 22002, and turns each row into a
 * StockFieldHolder keyed by the column ids in fieldIds. receive hands every UI change to post. It
 * first posts a task that clears the refresh animation. It then posts a show task with the
 * holders, or a hide task when there are no rows; a DialogMessage posts a task that shows it
 * instead. The adapter, swipe menu provider and click listeners are separate classes that reach
 * this view through the static accessors and call back fillItemView, showMessageDialog and
 * onFunctionClick. The request id is taken on each request and released on removal.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuListView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ChicangButtonProvider;
import unnamed.ChicangClearAnimationRunnable;
import unnamed.ChicangDialogClickListener;
import unnamed.ChicangDialogDismissListener;
import unnamed.ChicangFunctionClickListener;
import unnamed.ChicangHideListRunnable;
import unnamed.ChicangItemClickListener;
import unnamed.ChicangShowListRunnable;
import unnamed.ChicangStockAdapter2;
import unnamed.ChicangUpdateRunnable;
import unnamed.DialogMessage;
import unnamed.FrameActionBase;
import unnamed.FrameRequest;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SortedStockInfo;
import unnamed.StockFieldHolder;
import unnamed.StockInfo;
import unnamed.StockSelectListener;

/**
 * HK/US holdings list: one row per position (name, market value, profit and its ratio, shares,
 * available shares, cost and price). Tapping a row slides out its buttons to buy, sell or see the
 * quote of that stock.
 */
public class HkUsTradeChicangStockList extends LinearLayout implements PageLifecycle, RequestListener2 {
    /** Position columns, in the slot order StockFieldHolder keeps them. */
    private static final int[] fieldIds = {2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102};
    /** The text view of each column in a row, index by index with fieldIds; 0 for the code. */
    private static final int[] itemViewIds = {R.id.item_text_0, R.id.item_text_4, R.id.item_text_6, R.id.item_text_8, R.id.item_text_2,
            R.id.item_text_7, R.id.item_text_10, R.id.item_text_1, 0};
    /**
     * FRAME_ID and PAGE_ID address the holdings request; every refresh sends the same pair with an
     * empty body.
     */
    private static final int FRAME_ID = 3302;
    private static final int PAGE_ID = 22002;

    private SwipeMenuListView listView;
    private TextView emptyView;
    private ChicangStockAdapter2 adapter;
    /**
     * Set from outside through setRefreshBtn, and null until then.
     */
    private ImageView refreshButton;
    /**
     * No method here changes it from false; helpers only read it through isSelectMode.
     */
    private boolean selectMode = false;
    private ArrayList<StockSelectListener> selectListeners;
    private int instanceId = -1;

    public HkUsTradeChicangStockList(Context context) {
        super(context);
    }

    public HkUsTradeChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (SwipeMenuListView) findViewById(R.id.stock_list_view);
        emptyView = (TextView) findViewById(R.id.empty_text_view);
        listView.setMenuCreator(new ChicangButtonProvider(this));
        listView.setOnMenuItemClickListener(new ChicangFunctionClickListener(this));
        listView.setOnItemClickListener(new ChicangItemClickListener(this, listView));
    }

    public static int[] getFieldIds() {
        return fieldIds;
    }

    public static ImageView getRefreshButton(HkUsTradeChicangStockList list) {
        return list.refreshButton;
    }

    public static ChicangStockAdapter2 getAdapter(HkUsTradeChicangStockList list) {
        return list.adapter;
    }

    public static void setAdapter(HkUsTradeChicangStockList list, ChicangStockAdapter2 adapter) {
        list.adapter = adapter;
    }

    public static SwipeMenuListView getListView(HkUsTradeChicangStockList list) {
        return list.listView;
    }

    public static View getEmptyView(HkUsTradeChicangStockList list) {
        return list.emptyView;
    }

    public static boolean isSelectMode(HkUsTradeChicangStockList list) {
        return list.selectMode;
    }

    public static ArrayList<StockSelectListener> getSelectListeners(HkUsTradeChicangStockList list) {
        return list.selectListeners;
    }

    /**
     * The stock of the row, with the name and code as StockInfo keeps them; null past the end.
     */
    public static StockInfo getStockAt(HkUsTradeChicangStockList list, int position) {
        // A null adapter or a null item both give null; the holder's fields 2103 and 2102 go in as
        // name and code.
        StockFieldHolder holder = list.adapter == null ? null : (StockFieldHolder) list.adapter.getItem(position);
        return holder == null ? null : new StockInfo(holder.getStringField(2103), holder.getStringField(2102));
    }

    public static void showMessage(HkUsTradeChicangStockList list, String title, String message) {
        list.showMessageDialog(title, message);
    }

    public static void bindItemView(HkUsTradeChicangStockList list, View itemView, StockFieldHolder holder) {
        list.fillItemView(itemView, holder);
    }

    public void setRefreshBtn(ImageView button) {
        refreshButton = button;
    }

    @Override
    public void request() {
        try {
            // If no id is free, the request is still sent, using the id kept from the last
            // request, or -1 on the first.
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, instanceId, "");
    }

    @Override
    public void receive(ResponseData data) {
        // Posted first for every reply of any type, so the spinner stops even when the reply is
        // neither a table nor a message.
        post(new ChicangClearAnimationRunnable(this));
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            int rows = table.getRowCount();
            ArrayList<StockFieldHolder> stocks = new ArrayList<StockFieldHolder>();
            for (int row = 0; row < rows; row++) {
                // A new holder for each row, so rows never share field values.
                StockFieldHolder holder = new StockFieldHolder(this);
                for (int id : fieldIds) {
                    String[] values = table.getStringArray(id);
                    int[] colors = table.getIntArray(id);
                    // A column that is missing or shorter than the row count leaves that field
                    // unset, and a missing or short color array gives color 0. Example: with 3
                    // rows and a color array of length 2, row 2 keeps its value but gets color 0.
                    if (values != null && values.length > row) {
                        holder.setField(id, values[row], colors != null && colors.length > row ? colors[row] : 0);
                    }
                }
                stocks.add(holder);
            }
            // Zero rows posts the hide task, and no list is handed over.
            post(rows > 0 ? new ChicangShowListRunnable(this, stocks) : new ChicangHideListRunnable(this));
        } else if (data instanceof DialogMessage) {
            DialogMessage message = (DialogMessage) data;
            post(new ChicangUpdateRunnable(this, message.getTitle(), message.getContent()));
        }
    }

    private void fillItemView(View itemView, StockFieldHolder holder) {
        if (holder == null) {
            return;
        }
        for (int i = 0; i < fieldIds.length; i++) {
            // The slot for 2102 has view id 0, so the code is never drawn in a row, and a layout
            // lacking any other id simply skips that column.
            TextView textView = itemViewIds[i] == 0 ? null : (TextView) itemView.findViewById(itemViewIds[i]);
            if (textView != null) {
                String value = holder.getStringField(fieldIds[i]);
                textView.setText(value == null ? "" : value);
                // The color stored with the value is passed through HexinUtils.getTransformedColor
                // with this view's context before it is applied.
                textView.setTextColor(HexinUtils.getTransformedColor(holder.getIntField(fieldIds[i]), getContext()));
            }
        }
    }

    private void showMessageDialog(String title, String message) {
        // A missing title or message shows nothing.
        if (title == null || message == null) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
                .setPositiveButton(getResources().getString(R.string.button_text), new ChicangDialogClickListener(this))
                .create();
        dialog.setOnDismissListener(new ChicangDialogDismissListener(this));
        dialog.show();
    }

    /**
     * A tapped button of a row's swipe menu: 0 buy, 1 sell, 2 the quote page of the row's stock.
     */
    public void onFunctionClick(StockFieldHolder holder, int index) {
        if (holder == null) {
            return;
        }
        String code = holder.getStringField(2102);
        String name = holder.getStringField(2103);
        ActionRequest2 request;
        // Indexes 0 and 1 open a trade page under frame 2930, 2902 for 0 and 2903 for 1, with the
        // stock as SortedStockInfo. Any other index runs action 2205 with a plain StockInfo.
        // Example: index 1 builds FrameRequest(1, 2930, 2903).
        if (index == 0 || index == 1) {
            request = new FrameRequest(1, 2930, index == 0 ? 2902 : 2903);
            request.setParam(new ActionItem(21, new SortedStockInfo(name, code)));
        } else {
            request = new ActionRequest2(1, 2205);
            request.setParam(new FrameActionBase(1, new StockInfo(name, code)));
        }
        MiddlewareProxy.executorAction(request);
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
        emptyView.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        // Foreground only re-themes; data is fetched through request, not here.
        initTheme();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Releases the id taken in request.
        InstanceIdManager.releaseInstanceId(this);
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
