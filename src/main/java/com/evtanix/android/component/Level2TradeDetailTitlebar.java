/*
 * Shows the stock's name and latest price in the title area. On each foreground it gets an
 * instance id and buffers a real-time request for the stock; receive takes the first row of two
 * columns from a StuffTableStruct response, builds "name  price" and posts it with the price
 * colour to the view's thread. Going to the background stops the real-time data for that request
 * type, and removal releases the instance id. A new StockInfo payload shows its code as the name
 * and its type field as the placeholder price until data arrives.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo;
import unnamed.TitlebarTextTask;
import com.evtanix.plat.android.R;

/**
 * @Description: 最新、昨收、股票名称、行情
 */
public class Level2TradeDetailTitlebar extends LinearLayout implements PageLifecycle, RequestListener2 {
	/**
	 * In receive, index 0 is read as the name and index 1 as the price and its colour.
	 */
	private static final int[] columnIds = new int[] { 10, 34315 };
	private AutoAdaptContentTextView nameView;
	private AutoAdaptContentTextView priceView;
	
	private StockInfo stockInfo;
	
	/**
	 * Lets other classes apply text and colour through the private setPriceText.
	 */
	public static void updatePriceText(Level2TradeDetailTitlebar titlebar, String text, int color) {
		titlebar.setPriceText(text, color);
	}
	
	public Level2TradeDetailTitlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Level2TradeDetailTitlebar(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		nameView = (AutoAdaptContentTextView) findViewById(R.id.stock_name);
		priceView = (AutoAdaptContentTextView) findViewById(R.id.price);
	}

	//////////////////////////////////////////// 实现RequestListener ////////////////////////////////////////////
	@Override
	public void receive(ResponseData responseData) {
		if (responseData instanceof StuffTableStruct) {
			StuffTableStruct data = (StuffTableStruct) responseData;

			String[][] strData = new String[columnIds.length][];
			int[][] colors = new int[columnIds.length][];
			for (int i = 0, len = columnIds.length; i < len; i++) {
				strData[i] = data.getStringArray(columnIds[i]);
				colors[i] = data.getIntArray(columnIds[i]);
			}

			// These defaults stay in place for any column or first row missing from the response,
			// for example "--  --" with colour -1.
			String name = "--", price = "--";
			int color = -1;
			if (strData != null && strData.length >= 2 && colors != null && colors.length >= 2) {
				if (strData[0] != null && strData[0][0] != null) {
					name = strData[0][0];
				}
				if (strData[1] != null && strData[1][0] != null) {
					price = strData[1][0];
				}
				if (colors[1] != null) {
					color = colors[1][0];
				}
			}

			StringBuffer sb = new StringBuffer();
			sb.append(name);
			sb.append("  ");
			sb.append(price);
			String str = sb.toString();
			// The text is not set directly but posted, so the view is only changed on its own UI
			// thread.
			post(new TitlebarTextTask(this, str, color));
		}
	}
	
	/**
	 * 设置当前文本
	 * @param text
	 * @param color
	 */
	private void setPriceText(String text, int color){
		// Empty or null text leaves the price shown before unchanged.
		if(!TextUtils.isEmpty(text)){
			priceView.setText(text);
			priceView.setTextColor(getTextColor(color));
		}
	}

	private int getTextColor(int color){
		// A response colour is used, after HexinUtils transforms it, only in theme 1; any other
		// theme forces -1.
		if (ThemeManager.getCurrentTheme() == 1) {
			color = HexinUtils.getTransformedColor(color, getContext());
		} else {
			color = -1;
		}
		return color;
	}
	
	/**
	 * 设置股票名称
	 */
	private void updateName(){
		if(stockInfo == null){
			return;
		}
		// The name comes from stockInfo.code; a null stock or an empty code leaves the name
		// unchanged.
		String stockName = stockInfo.code;
		if(!TextUtils.isEmpty(stockName)){
			nameView.setText(stockName);
			nameView.setTextColor(-1);
		}
	}
	
	//////////////////////////////////////////// 实现RequestListener2 ////////////////////////////////////////////
	@Override
	public void request() {
		if (stockInfo != null) {
			String marketId = stockInfo.marketId;
			String stockCode = stockInfo.type;
			// Nothing is sent without a stock or when its type is null or empty; the request text
			// is CRLF-separated key=value lines, with stockcode taken from type and marketcode
			// from marketId.
			if (stockCode != null && !"".equals(stockCode)) {
				String requesturl = "\r\nstockcode=" + stockCode + "\r\nmarketcode=" + marketId;
				// A new instance id is allocated on every request; if the queue is full it stays
				// -1 and the request is still buffered with -1.
				int id = registerRealTime();
				MiddlewareProxy.addRequestToBuffer(2205, 1269, id, requesturl);
			}
		}
	}
	
	//////////////////////////////////////////// 实现PageLifecycle ////////////////////////////////////////////
	private int registerRealTime() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
	}
	
	@Override
	public void parseRuntimeParam(ActionItem actionItem) {
		// A null action or a non-StockInfo payload keeps the stock from before.
		if (actionItem != null) {
			Object payLoad = actionItem.getPayload();
			if (payLoad instanceof StockInfo) {
				stockInfo = (StockInfo) payLoad;
				updateName();
				if(stockInfo != null){
					setPriceText(stockInfo.type, -1);
				}
			}
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String parameter) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Real-time data stops on background, and onForeground sends a new request to start it
		// again.
		MiddlewareProxy.requestStopRealTimeData(2205);
	}

	@Override
	public void onForeground() {
		request();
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
