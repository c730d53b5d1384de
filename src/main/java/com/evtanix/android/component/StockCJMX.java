package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo;

/**
 * The deal list of a stock: each real-time quote of the stock adds its latest deal (time, price,
 * volume) on top when it differs from the one before; the latest MAX_ROWS are kept.
 */
public class StockCJMX extends ListView implements PageLifecycle, RequestListener2 {

	private static final int PAGE_ID = 1200;
	private static final int MAX_ROWS = 50;
	/** Field ids of the quote: time, price, last volume. */
	private static final int[] FIELD_IDS = { 1, 10, 49 };

	private final ArrayAdapter adapter;
	private StockInfo stockInfo;

	public StockCJMX(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1);
		setAdapter(adapter);
	}

	private int getRequestId() {
		try {
			return InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** The frame of the page in front (2205, the stock page, when there is none). */
	private int getFrameId() {
		return MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getCurrentPage() == null ? 2205
				: MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
	}

	/** Asks for the deals at once and with every real-time refresh, while the list is shown. */
	public void requestOnClickToVisible() {
		if (getVisibility() != View.VISIBLE || stockInfo == null || stockInfo.type == null) {
			return;
		}
		String content = "\r\nstockcode=" + stockInfo.type;
		MiddlewareProxy.justAddRequestToBufferForRealdata(getFrameId(), PAGE_ID, getRequestId(), content);
		MiddlewareProxy.request(getFrameId(), PAGE_ID, getRequestId(), content);
	}

	public void removeRequestStruct() {
		MiddlewareProxy.removeRequestStruct(getFrameId(), PAGE_ID, getRequestId());
	}

	@Override
	public void request() {
		requestOnClickToVisible();
	}

	@Override
	public void receive(ResponseData data) {
		if (!(data instanceof StuffTableStruct)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int id : FIELD_IDS) {
			String[] column = ((StuffTableStruct) data).getStringArray(id);
			sb.append(sb.length() > 0 ? "    " : "").append(column != null && column.length > 0 ? column[0] : "--");
		}
		final String row = sb.toString();
		post(new Runnable() {
			@Override
			public void run() {
				if (adapter.getCount() == 0 || !row.equals(adapter.getItem(0))) {
					adapter.insert(row, 0);
					if (adapter.getCount() > MAX_ROWS) {
						adapter.remove(adapter.getItem(MAX_ROWS));
					}
				}
			}
		});
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null && param.getPayload() instanceof StockInfo) {
			stockInfo = (StockInfo) param.getPayload();
			adapter.clear();
		}
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
