package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ButtonRefreshRunnable;
import unnamed.FrameActionBase;
import unnamed.PageLifecycle;
import unnamed.StockInfo;

/**
 * A button of a stock's page that opens the T-type option quote page of the stock (frame 4002);
 * it is shown once the page has a stock.
 */
public class QiQuanBasePageButton extends TextView implements PageLifecycle, View.OnClickListener {

	private StockInfo stockInfo;

	public QiQuanBasePageButton(Context context) {
		this(context, null);
	}

	public QiQuanBasePageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOnClickListener(this);
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null && param.getPayload() instanceof StockInfo) {
			stockInfo = (StockInfo) param.getPayload();
		}
	}

	@Override
	public void onForeground() {
		post(new ButtonRefreshRunnable(this));
	}

	@Override
	public void onClick(View v) {
		if (stockInfo != null) {
			ActionRequest2 action = new ActionRequest2(1, 4002);
			FrameActionBase param = new FrameActionBase(1, stockInfo);
			param.prepare();
			action.setParam(param);
			MiddlewareProxy.executorAction(action);
		}
	}

	/**
	 * Shows the button for a page with a stock, hides it otherwise.
	 */
	public static void refresh(QiQuanBasePageButton button) {
		button.setText("T型报价");
		button.setVisibility(button.stockInfo != null && button.stockInfo.hasType() ? VISIBLE : GONE);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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
