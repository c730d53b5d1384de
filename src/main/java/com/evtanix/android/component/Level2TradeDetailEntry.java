/*
 * Shows an entry that is visible only when the current stock's market passes
 * MiddlewareProxy.isHSABMarket and the permission check passes; a click opens the trade detail
 * page for that stock through an action request. The stock comes from the runtime parameter's
 * payload.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.FrameActionBase;
import unnamed.StockInfo;

/**
 * @Description: 进入Level2逐笔
 */
public class Level2TradeDetailEntry extends Level2Grade500Entry implements View.OnClickListener {

	public Level2TradeDetailEntry(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Level2TradeDetailEntry(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Level2TradeDetailEntry(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);
	}

	@Override
	public void parseRuntimeParam(ActionItem data) {
		// A missing or non-StockInfo payload leaves the inherited stockInfo unchanged; if
		// stockInfo is still null, a null market id is checked and the view is hidden.
		if (data != null) {
			Object payload = data.getPayload();
			if (payload instanceof StockInfo) {
				stockInfo = (StockInfo) payload;
			}
		}
		if (!MiddlewareProxy.isHSABMarket(stockInfo == null ? null : stockInfo.marketId)) {
			setVisibility(View.GONE);
			return;
		}
		if(checkPermission()){
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		openZhuBiDetail();
	}

	/**
	 * 点击查看逐笔
	 */
	private void openZhuBiDetail() {
		BehaviorReporter.reportText("zhubimingxi");
		// The click is always reported, but nothing opens when there is no stock.
		if (stockInfo != null) {
			ActionRequest2 request = new ActionRequest2(1, 2944, false);
			request.setParam(new FrameActionBase(1, stockInfo));
			MiddlewareProxy.executorAction(request);
		}
	}
	
	/**
	 * 本功能权限
	 * @return true 拥有 false 没有
	 */
	private boolean checkPermission(){
		return HexinUtils.hasPermission(12);
	}
}
