/*
 * Buy variant of RZRQBuyOrSellPage that only answers the base page's configuration hooks: buy
 * state, market orders shown, RZ liability hidden, holding type 1 and page index 4.
 * RZRQDBPSellPage differs only in buy state and index.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

public class RZRQDBPBuyPage extends RZRQBuyOrSellPage {

	public RZRQDBPBuyPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RZRQDBPBuyPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RZRQDBPBuyPage(Context context) {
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
		return true;
	}

	@Override
	public int getPageIndex() {
		return 4;
	}
}
