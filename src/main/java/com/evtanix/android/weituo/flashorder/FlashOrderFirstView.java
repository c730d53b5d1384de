package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.FlashOrderCallback;
import unnamed.StockInfo;

/**
 * The first view of a flash order: the stock and a choice of side. Buy and sell tell the listener
 * the order is ready with that side (1 buy, 2 sell); cancel tells it the view closed.
 */
public class FlashOrderFirstView extends LinearLayout implements View.OnClickListener {
    private StockInfo stockInfo;
    private FlashOrderCallback listener;
    private TextView titleView;

    public FlashOrderFirstView(Context context) {
        super(context);
    }

    public FlashOrderFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = addItem("--", 0);
        addItem("买入", 1);
        addItem("卖出", 2);
        addItem("取消", -1);
    }

    private TextView addItem(String text, int side) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTag(side);
        if (side != 0) {
            item.setOnClickListener(this);
        }
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    /**
     * @param marketType the market kind of the stock (FlashOrderDialogManager.getMarketType)
     */
    public void setSupportInfo(StockInfo stockInfo, int marketType) {
        this.stockInfo = stockInfo;
        if (titleView != null && stockInfo != null) {
            titleView.setText(stockInfo.code != null ? stockInfo.code : stockInfo.type);
        }
    }

    public void addFlashOrderEventListener(FlashOrderCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int side = (Integer) v.getTag();
        if (side > 0) {
            listener.onOrderReady(stockInfo, side);
        } else {
            listener.onViewClosed();
        }
    }
}
