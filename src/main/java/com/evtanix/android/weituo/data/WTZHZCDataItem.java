package com.evtanix.android.weituo.data;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The capital summary (zhang hu zi chan) of the account: the holdings table with the capital
 * values read from it (capitalData, by column id) and the rows as last shown (stockList).
 */
public class WTZHZCDataItem extends AbsWTDataItem {

	private static final long serialVersionUID = 1L;

	public transient ArrayList stockList;

	public Hashtable capitalData;

	/** Extra data the user attached; kept when an unchanged answer replaces the item. */
	public Object userExtra;

	@Override
	public int getFlag() {
		return 2;
	}

	public void setStockList(ArrayList stockList) {
		this.stockList = stockList;
	}

	public void setCapitalData(Hashtable capitalData) {
		this.capitalData = capitalData;
	}

	public void setUserExtra(Object userExtra) {
		this.userExtra = userExtra;
	}

	/**
	 * @return the item as it is written to disk: everything but the shown rows
	 */
	public AbsWTDataItem getCacheItem() {
		WTZHZCDataItem item = new WTZHZCDataItem();
		item.setData(getData());
		item.updateTime = updateTime;
		item.setSequence(getSequence());
		item.userData = userData;
		item.userExtra = userExtra;
		item.capitalData = capitalData;
		return item;
	}
}
