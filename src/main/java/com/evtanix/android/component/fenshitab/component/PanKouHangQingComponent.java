/*
 * Displays a quote table whose data layout and request type are both chosen by an integer mode
 * read from a styled attribute. parseRuntimeParam stores the StockInfo, and request queues a
 * request whose type comes from the mode, with the stock code as the body. receive parses each
 * StuffTableStruct into a new HangQingInfoData and hands it to the table. onActivity clears the
 * table and onRemove releases the instance id.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.HangQingInfoData;
import unnamed.FenshiComponent;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.ResponseData;
import unnamed.StyleAttrs;
import com.evtanix.plat.android.R;

/**
 * 盘口行情组件
 */
public class PanKouHangQingComponent extends LinearLayout implements FenshiComponent, PageLifecycle {
	private HangQingInfoTableView infoTable;
	private StockInfo stockInfo;
	/**
	 * Stays 0 unless the attribute is set: the one-argument constructor and a missing attribute
	 * both leave it 0, which getRequestType maps to -1.
	 */
	private int mode;

	public PanKouHangQingComponent(Context context) {
		super(context);
	}

	public PanKouHangQingComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray atrArray = context.obtainStyledAttributes(attrs, StyleAttrs.PanKouHangQing);
		if (atrArray.hasValue(0)) {
			// The default 1 is never used, because getInteger is reached only when hasValue(0) is
			// true.
			mode = atrArray.getInteger(0, 1);
		}
		// The TypedArray has to be recycled after reading so the framework can reuse it.
		atrArray.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		infoTable = (HangQingInfoTableView) findViewById(R.id.tableView_hangqing);
		HangQingInfoData data = new HangQingInfoData(mode);
		// The table gets initialized data right away, so it has content before the first reply.
		data.initialize();
		infoTable.setData(data);
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String emqttParam) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onActivity() {
		infoTable.clearData();
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem actionItem) {
		if (actionItem != null) {
			Object payload = actionItem.getPayload();
			if (payload instanceof StockInfo) {
				stockInfo = (StockInfo) payload;
			}
		}
	}

	@Override
	public void receive(ResponseData stuff) {
		if (stuff instanceof StuffTableStruct) {
			StuffTableStruct struct = (StuffTableStruct) stuff;
			if (struct != null) {
				HangQingInfoData data = new HangQingInfoData(mode);
				// A fresh object is parsed for each reply; on a failed parse the table keeps its
				// previous data.
				boolean success = data.parse(struct);
				if (success) {
					infoTable.setData(data);
				}
			}
		}
	}

	@Override
	public void request() {
		if (stockInfo != null) {
			String stockCode = stockInfo.type;
			if (stockCode != null && !"".equals(stockCode)) {
				String content = "\r\n" + "stockcode=" + stockCode;
				MiddlewareProxy.addRequestToBuffer(MiddlewareProxy.getCurrentPageId(), getRequestType(), getInstanceId(), content);
			}
		}
	}

	private int getRequestType() {
		int type = -1;
		// Example: mode 6 falls through to 1236, mode 3 gives 1255, and mode 7 or 0 reaches
		// default and returns -1.
		switch (mode) {
		case 1:
		case 2:
		case 5:
		case 6:
		case 8:
			type = 1236;
			break;
		case 4:
			type = 1253;
			break;
		case 3:
			type = 1255;
			break;
		case 9:
			type = 1268;
			break;
		default:
			break;
		}
		return type;
	}

	@Override
	public void onRequestRemove() {
			// Recomputes the type from mode, so mode must not have changed since request for the
			// removal to match.
			MiddlewareProxy.removeRequestStruct(MiddlewareProxy.getCurrentPageId(), getRequestType(), getInstanceId());
	}

	private int getInstanceId() {
		int id = 0;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

}
