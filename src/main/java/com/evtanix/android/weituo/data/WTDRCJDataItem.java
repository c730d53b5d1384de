package com.evtanix.android.weituo.data;

/**
 * Today's deals (dang ri cheng jiao) of the account.
 */
public class WTDRCJDataItem extends AbsWTDataItem {

	private static final long serialVersionUID = 1L;

	@Override
	public int getFlag() {
		return 4;
	}
}
