/*
 * Sell-side order page built on RZRQBuyOrSellPage: its overrides report a sell state, page index 2
 * and holdings type 1, and turn on the market-order and RZ-liability displays. request adds one
 * extra buffered request after the parent's.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;

public class RZRQSellTicketToRefund extends RZRQBuyOrSellPage {


    public RZRQSellTicketToRefund(Context context, AttributeSet attrs
            , int defStyle) {
        super(context, attrs, defStyle);
    }

    public RZRQSellTicketToRefund(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQSellTicketToRefund(Context context) {
        super(context);
    }

    @Override
    public boolean hasShowMarketOrder() {
        return true;
    }

    @Override
    public boolean hasShowRZLiability() {
        return true;
    }

    @Override
    public int getChiCangType() {
        return 1;
    }

    @Override
    public boolean isBuyState() {
        return false;
    }

    @Override
    public int getPageIndex() {
        return 2;
    }

    @Override
    public void request() {
        super.request();
        // Queued under getQueueId() with fixed ids and a fixed control string, after
        // super.request() has issued the parent's requests.
        MiddlewareProxy.addRequestToBuffer(2848, 1966,
                getQueueId(), "reqctrl=5118");
    }
}
