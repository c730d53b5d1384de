package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Buy to return (买券还券, frame 2852): the shared buy/sell page buying the borrowed shares back,
 * with the market order and the borrowed shares as its holdings (type 3), page index 3.
 */
public class RZRQBuyTicketToRepay extends RZRQBuyOrSellPage {

	public RZRQBuyTicketToRepay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RZRQBuyTicketToRepay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RZRQBuyTicketToRepay(Context context) {
		super(context);
	}

	@Override
	public boolean hasShowMarketOrder() {
		return true;
	}

	@Override
	public boolean hasShowRZLiability() {
		return false;
	}

	@Override
	public int getChiCangType() {
		return 3;
	}

	@Override
	public boolean isBuyState() {
		return true;
	}

	@Override
	public int getPageIndex() {
		return 3;
	}
}
