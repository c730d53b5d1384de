package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Short sale (融券卖出, frame 2839): the shared buy/sell page selling borrowed shares, without a
 * market order (it has no market price query), the borrowed shares as its holdings (type 3), page
 * index 1.
 */
public class RZRQRQSellPage extends RZRQBuyOrSellPage {

	public RZRQRQSellPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RZRQRQSellPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RZRQRQSellPage(Context context) {
		super(context);
	}

	@Override
	public boolean hasShowMarketOrder() {
		return false;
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
		return false;
	}

	@Override
	public int getPageIndex() {
		return 1;
	}
}
