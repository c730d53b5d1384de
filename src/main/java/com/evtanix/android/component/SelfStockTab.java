package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.hangqing.selfcode.SelfcodeDpOverLayTitleBar;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.FieldValueStore;
import unnamed.InstanceIdManager;
import unnamed.MarketBoards;
import unnamed.RequestListener2;
import unnamed.ResponseData;

/**
 * The body of the self-selected stock page: the table of the stocks (its child in the layout),
 * and the quote of the market board that the page's market overlay shows, which it asks the
 * server for while the overlay's title bar is set and hands to that bar.
 */
public class SelfStockTab extends LinearLayout implements RequestListener2 {

	private FieldValueStore dataHolder;
	private SelfcodeDpOverLayTitleBar titleBar;

	public SelfStockTab(Context context) {
		super(context);
	}

	public SelfStockTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the bar that shows the board's quote (null: none, no more requests).
	 */
	public void setSelfcodeDpOverLayTitleBar(SelfcodeDpOverLayTitleBar bar) {
		titleBar = bar;
		if (bar != null) {
			request();
		} else {
			InstanceIdManager.releaseInstanceId(this);
		}
	}

	/**
	 * @return the code of the board the overlay shows (the first market board)
	 */
	public String getCurrentStockCode() {
		return MarketBoards.codes[0];
	}

	/**
	 * @return the last quote of the board, null before one came
	 */
	public FieldValueStore getDataHolder() {
		return dataHolder;
	}

	@Override
	public void request() {
		int instanceId = -1;
		try {
			instanceId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		MiddlewareProxy.request(2201, 1206, instanceId, "stocklist=" + getCurrentStockCode());
	}

	@Override
	public void receive(ResponseData data) {
		if (!(data instanceof StuffTableStruct)) {
			return;
		}
		StuffTableStruct table = (StuffTableStruct) data;
		String[] codes = table.getStringArray(4);
		for (int row = 0; codes != null && row < codes.length; row++) {
			if (getCurrentStockCode().equals(codes[row])) {
				FieldValueStore store = new FieldValueStore();
				for (int id : SelfcodeDpOverLayTitleBar.DATAIDS_DP_PRICE) {
					String[] values = table.getStringArray(id);
					int[] colors = table.getIntArray(id);
					if (values != null && row < values.length) {
						store.putString(id, values[row]);
					}
					if (colors != null && row < colors.length) {
						store.putInt(id, colors[row]);
					}
				}
				dataHolder = store;
				SelfcodeDpOverLayTitleBar bar = titleBar;
				if (bar != null) {
					bar.updateUI(store);
				}
			}
		}
	}
}
