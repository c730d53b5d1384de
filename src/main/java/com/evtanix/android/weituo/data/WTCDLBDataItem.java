package com.evtanix.android.weituo.data;

/**
 * The list of orders that can still be cancelled (che dan lie biao).
 */
public class WTCDLBDataItem extends AbsWTDataItem {

	private static final long serialVersionUID = 1L;

	@Override
	public int getFlag() {
		return 3;
	}
}
