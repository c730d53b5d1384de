package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Financing buy (融资买入, frame 2835): the shared buy/sell page buying with borrowed money, with
 * the market order and the financing liability as its holdings (type 4), page index 0.
 */
public class RZRQRZBuyPage extends RZRQBuyOrSellPage {

	public RZRQRZBuyPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RZRQRZBuyPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RZRQRZBuyPage(Context context) {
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
		return 4;
	}

	@Override
	public boolean isBuyState() {
		return true;
	}

	@Override
	public int getPageIndex() {
		return 0;
	}
}
