/*
 * Shows a stock's fund flow. parseRuntimeParam stores the StockInfo payload, request queues a
 * type-1227 request carrying the stock's code and market id, and receive parses each
 * StuffTableStruct reply with a FundFlowParser, then posts a FundFlowUpdateTask that applies the
 * result to the inflated FundFlowView. A FundFlowUnitChangeListener set from outside is told the
 * display unit: onActivity clears the view and resets that unit, and onRemove clears the view and
 * drops the listener. request depends on parseRuntimeParam having stored a StockInfo first;
 * without one it only logs an error.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.FundFlowView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.FenshiComponent;
import unnamed.FundFlowParser;
import unnamed.FundFlowUnitChangeListener;
import unnamed.FundFlowUpdateTask;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.ResponseData;
import com.evtanix.plat.android.R;

/**
 * 个股资金流向组件
 */
public class FundFlowComponent extends LinearLayout implements FenshiComponent, PageLifecycle {

	private FundFlowView fundFlowView;
	private StockInfo stockInfo;
	private FundFlowUnitChangeListener unitChangeListener;

	public FundFlowComponent(Context context) {
		super(context);
	}

	public FundFlowComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundFlowComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String emqttParam) {
		return 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Looked up once after inflation; receive, onRemove and onActivity skip their view work
		// while it is null.
		fundFlowView = (FundFlowView) findViewById(R.id.fundFlowView);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onRemove() {
		if (fundFlowView != null) {
			fundFlowView.clearData();
		}
		// From here on no unit changes reach the old listener until
		// setOnFundFlowUnitChangeListener is called again.
		removeOnFundFlowUnitChangeListener();
	}

	@Override
	public void onActivity() {
		if (fundFlowView != null) {
			fundFlowView.clearData();
		}
		if (unitChangeListener != null){
			// 单位重置为万
			unitChangeListener.onUnitChanged(10000);
		}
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
			Object runtimeParam = actionItem.getPayload();
			if (runtimeParam instanceof StockInfo) {
				stockInfo = (StockInfo) runtimeParam;
				Log.i("FundFlowComponent", "_parseRuntimeParam():stockcode=" + stockInfo.type + ", marketid=" + stockInfo.marketId);
			}
		}
	}

	@Override
	public void receive(ResponseData stuff) {
		if (stuff instanceof StuffTableStruct) {
			StuffTableStruct stuffTableStruct = (StuffTableStruct) stuff;
			if (fundFlowView != null) {
				// Parsing happens on the calling thread; only the finished parser and its result
				// code go through post to the view's message queue, which runs the task on the UI
				// thread.
				FundFlowParser parser = new FundFlowParser();
				int result = parser.parse(stuffTableStruct);
				post(new FundFlowUpdateTask(this, parser, result));
			}
		}
	}

	@Override
	public void request() {
		// Both the code and the market id must be present, because buildRequestContent puts both
		// into the request body.
		if (stockInfo != null && stockInfo.hasType() && stockInfo.hasMarketId()) {
			MiddlewareProxy.addRequestToBuffer(MiddlewareProxy.getCurrentPageId(), 1227, getInstanceId(),
					buildRequestContent(stockInfo.type, stockInfo.marketId));
		} else {
			Log.e("FundFlowComponent", "request():stockinfo is error,cancel request");
		}
	}

	@Override
	public void onRequestRemove() {
		// Uses the same page id, type 1227 and instance id lookup as request, so the matching
		// queued request is the one removed.
		MiddlewareProxy.removeRequestStruct(MiddlewareProxy.getCurrentPageId(), 1227, getInstanceId());
	}

	private String buildRequestContent(String stockCode, String marketId) {
		StringBuilder sb = new StringBuilder();
		sb.append("stockcode=").append(stockCode);
		// Example: code 600000 with market 17 gives "stockcode=600000\r\nmarketid=17".
		sb.append("\r\n").append("marketid=").append(marketId);
		return sb.toString();
	}

	private int getInstanceId() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		// -1 is returned when the allocator throws QueueFullException, and that value is then used
		// as the instance id.
		return id;
	}

	public void setOnFundFlowUnitChangeListener(FundFlowUnitChangeListener listener) {
		unitChangeListener = listener;
	}

	public void removeOnFundFlowUnitChangeListener() {
		unitChangeListener = null;
	}

	/**
	 * These static accessors give other classes read access to the private view and listener.
	 */
	public static FundFlowView getFundFlowView(FundFlowComponent target) {
		return target.fundFlowView;
	}

	public static FundFlowUnitChangeListener getUnitChangeListener(FundFlowComponent target) { return target.unitChangeListener; }
}
