package com.evtanix.android.weituo.data;

import java.util.ArrayList;

/**
 * The holdings list (chi cang lie biao) of the account; stockList holds the rows as last shown,
 * null until the page has built them.
 */
public class WTCCLBDataItem extends AbsWTDataItem {

	private static final long serialVersionUID = 1L;

	public transient ArrayList stockList;

	@Override
	public int getFlag() {
		return 1;
	}

	public void setStockList(ArrayList stockList) {
		this.stockList = stockList;
	}
}
