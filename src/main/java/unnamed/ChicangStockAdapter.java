/*
 * List adapter for the stock list. Each row binds one StockListItem and carries a function button
 * that only the selected row shows. setItems replaces the rows and also rereads the current YK
 * account. That account decides whether the detail action shows, and it goes with the detail
 * request in onFunctionClick. onFunctionClick reads two columns of the clicked row, clears the
 * selection and starts one of four actions. All list state other than the rows, such as the
 * selected index and the list view, lives in WeiTuoChicangStockList.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.component.StockListItem;
import com.evtanix.android.weituo.view.ChiCangFunctionButton;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;
import com.evtanix.plat.android.R;

public class ChicangStockAdapter extends BaseAdapter implements OnFunctionClickListener {
    final WeiTuoChicangStockList stockList;
    /**
     * Row data, assigned only through setItems. It may be null, which getCount and getItem treat
     * as empty.
     */
    private List items;
    /**
     * Account read from YKAccountFactory on each setItems or refreshBindInfo call. A null or
     * invalid value hides the detail action on every row.
     */
    private WtBindInfo bindInfo;

    private ChicangStockAdapter(WeiTuoChicangStockList chicangStockList) {
        this.stockList = chicangStockList;
    }

    // The second argument is unused; it only gives outside callers an accessible constructor.
    public ChicangStockAdapter(WeiTuoChicangStockList chicangStockList, ChicangLoadTask loadTask) {
        this(chicangStockList);
    }

    /**
     * Lets outside code reread the current account without replacing the rows.
     */
    public static void refreshBindInfo(ChicangStockAdapter chicangStockAdapter) {
        chicangStockAdapter.updateBindInfo();
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0.
        return (this.items == null || this.items.size() <= 0) ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the end gives null, which onFunctionClick treats as a click on
        // nothing.
        return (this.items == null || this.items.size() <= 0 || this.items.size() <= i) ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (this.items == null || this.items.size() <= 0 || this.items.size() <= position) {
            convertView = null;
        } else {
            // The click listener is attached only when a row is first inflated. A recycled row
            // keeps it, and setPosition below tells it which row it now shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.stockList.getContext()).inflate(R.layout.chicang_stock_item, null);
                ChiCangFunctionButton chiCangFunctionButton = (ChiCangFunctionButton) convertView.findViewById(R.id.chi_cang_function_button);
                if (chiCangFunctionButton != null) {
                    chiCangFunctionButton.setOnChicangFunctionClickListener(this);
                }
            }
            StockListItem chicangStockListItem = (StockListItem) this.items.get(position);
            // The row is bound before the null check, so a null item still goes to bindItemView
            // but skips the theming and button setup.
            WeiTuoChicangStockList.bindItemView(this.stockList, convertView, chicangStockListItem);
            if (chicangStockListItem != null) {
                convertView.setBackgroundResource(ThemeManager.getDrawableRes(this.stockList.getContext(), R.drawable.chicang_item_bg));
                ChiCangFunctionButton functionButton = (ChiCangFunctionButton) convertView.findViewById(R.id.chi_cang_function_button);
                View divider = convertView.findViewById(R.id.left_divider);
                divider.setBackgroundColor(ThemeManager.getColor(this.stockList.getContext(), R.color.divider_color));
                functionButton.setPosition(position);
                // The detail action shows only when an account was read at the last setItems or
                // refreshBindInfo call and the factory still reports it valid.
                if (this.bindInfo == null || !YKAccountFactory.getInstance().isValid(this.bindInfo)) {
                    functionButton.setDetailVisibility(View.GONE);
                } else {
                    functionButton.setDetailVisibility(View.VISIBLE);
                }
                // Only the selected row shows its function buttons.
                if (WeiTuoChicangStockList.getSelectedIndex(this.stockList) == position) {
                    functionButton.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    // This scroll runs each time the selected row is bound, not only when the
                    // selection changes.
                    WeiTuoChicangStockList.getListView(this.stockList).smoothScrollToPosition(position);
                    functionButton.initTheme();
                } else {
                    functionButton.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    public void setItems(List list) {
        this.items = list;
        // Each row change also refreshes the account, so the detail action follows the account
        // current at that moment.
        updateBindInfo();
    }

    private void updateBindInfo() {
        this.bindInfo = YKAccountFactory.getInstance().getCurrentAccount();
    }

    public List getItems() {
        return this.items;
    }

    @Override
    public void onFunctionClick(int position, int action) {
        // getItem guards the range, so a stale position after the rows have shrunk yields null and
        // the click is ignored.
        StockListItem stockListItem = (StockListItem) getItem(position);
        if (stockListItem != null) {
            // Columns 0 and 9 of getColumnIds give the two strings passed to each action. A row
            // with either value empty does nothing, and the selection stays as it was.
            String value = stockListItem.getValue(WeiTuoChicangStockList.getColumnIds()[0]);
            String value2 = stockListItem.getValue(WeiTuoChicangStockList.getColumnIds()[9]);
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value2)) {
                // The selection is cleared before the action, so the next redraw hides the buttons
                // on every row, even when the action code is unknown.
                WeiTuoChicangStockList.setSelectedIndex(this.stockList, -1);
                FrameActionBase frameActionBase;
                switch (action) {
                    case 0:
                        BehaviorReporter.reportText("chicangmairu");
                        // Action codes 0 and 1 differ only in the logged text and in the code
                        // passed to startTrade: 2682 or 2604.
                        WeiTuoChicangStockList.startTrade(this.stockList, 2682, value, value2);
                        return;
                    case 1:
                        BehaviorReporter.reportText("chicangmaichu");
                        WeiTuoChicangStockList.startTrade(this.stockList, 2604, value, value2);
                        return;
                    case 2:
                        BehaviorReporter.reportText("chicangkanhangqing");
                        // Action code 2 builds a frame action that carries the two column values
                        // as a StockInfo, with a refresh requested on arrival, and dispatches it
                        // through MiddlewareProxy.
                        GotoUnknownFrameAction gotoUnknownFrameAction = new GotoUnknownFrameAction(1, 2205, (byte) 1, null);
                        gotoUnknownFrameAction.setNeedRefresh(true);
                        frameActionBase = new FrameActionBase(1, new StockInfo(value, value2));
                        frameActionBase.prepare();
                        gotoUnknownFrameAction.setParam(frameActionBase);
                        MiddlewareProxy.executorAction(gotoUnknownFrameAction);
                        return;
                    case 3:
                        BehaviorReporter.reportText("mingxi");
                        // Action code 3 converts the whole row into a HoldingStockInfo and sends
                        // it through ForegroundRegistry together with the bound account, which may
                        // be null.
                        HoldingStockInfo stockInfo = WeiTuoChicangStockList.toStockInfo(this.stockList, stockListItem);
                        ActionRequest2 request = new ActionRequest2(1, 2153);
                        frameActionBase = new FrameActionBase(52, stockInfo);
                        request.setParam(frameActionBase);
                        ForegroundRegistry.getInstance().dispatch(request, this.bindInfo, "");
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
