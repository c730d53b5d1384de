/*
 * Sell counterpart of RZRQDBPBuyPage on RZRQBuyOrSellPage. The same hooks give market orders
 * shown, RZ liability hidden and holding type 1, but isBuyState returns false and the page index
 * is 5 instead of 4.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

public class RZRQDBPSellPage extends RZRQBuyOrSellPage {

	public RZRQDBPSellPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RZRQDBPSellPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RZRQDBPSellPage(Context context) {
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
		return 1;
	}

	@Override
	public boolean isBuyState() {
		return false;
	}

	@Override
	public int getPageIndex() {
		return 5;
	}

}
