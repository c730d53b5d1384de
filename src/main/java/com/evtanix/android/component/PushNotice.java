/*
 * Shows one push notice and lets the user open what it points to. parseRuntimeParam loads the
 * notice by the Integer message id in the action payload, keeps it in selectedNotice and shows its
 * text. The view button marks the notice as read and turns it into a frame action, a stock page
 * for type 0 or an article page for type 1, which is run through MiddlewareProxy. The back button
 * runs a fixed ActionRequest.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.NoticeItem;
import unnamed.PageLifecycle;
import unnamed.PushService;
import unnamed.StockInfo;
import unnamed.TradeRequest;

public class PushNotice extends LinearLayout implements View.OnClickListener,
		PageLifecycle {

	/**
	 * Set only by parseRuntimeParam, and only for a notice that has content. While it is null the
	 * view button does nothing.
	 */
	private NoticeItem selectedNotice;

	public PushNotice(Context context) {
		super(context);
	}

	public PushNotice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Button checkNoticeButton = (Button) findViewById(R.id.notice_buttons_view);
		checkNoticeButton.setOnClickListener(this);
		Button backButton = (Button) findViewById(R.id.notice_buttons_common_redtext);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_buttons_view:
			if (selectedNotice != null) {
				// The notice is marked read before navigating, so the read state is stored even
				// when openSelectedNotice builds no action.
				PushService.getInstance().markAsRead(selectedNotice.getId());
				openSelectedNotice();
			}
			break;
		case R.id.notice_buttons_common_redtext:
			MiddlewareProxy.executorAction(new ActionRequest(1));
			break;
		}
	}

	private void openSelectedNotice() {
		TradeRequest frameAction = null;
		// A type other than 0 or 1, or a notice without its stock code or article id, leaves
		// frameAction null, so nothing is executed.
		switch (selectedNotice.getType()) {
		case 0:
			// goto stock trend
			String stockCode = selectedNotice.getStockCode();
			if (stockCode != null) {
				// The display name is looked up from the code so the stock page receives both.
				String stockName = MiddlewareProxy.getStockName(stockCode);
				StockInfo stockInfo = new StockInfo(stockName, stockCode);
				FrameActionBase stockParam = new FrameActionBase(1, stockInfo);
				stockParam.prepare();
				GotoUnknownFrameAction unknownAction = new GotoUnknownFrameAction(
						1, 2205, (byte) 1,
						null);
				unknownAction.setParam(stockParam);
				frameAction = unknownAction;
			}
			break;
		case 1:
			// goto news article
			String id = selectedNotice.getArticleId();
			if (id != null) {
				// The article address is formed by appending the article id to a fixed news page
				// address.
				FrameActionBase articleParam = new FrameActionBase(
						19,
						"http://news.example/news/article.php?seq=" + id);
				frameAction = new ActionRequest2(1,
						2706);
				frameAction.setParam(articleParam);
			}
			break;
		}
		if (frameAction != null) {
			MiddlewareProxy.executorAction(frameAction);
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String arg0) {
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

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param.getPayload() != null) {
			// A missing notice, or one without content, leaves the previous selection and text in
			// place.
			int messageId = (Integer) param.getPayload();
			NoticeItem notice = PushService.getInstance()
					.loadMessage(messageId);
			if (notice != null && notice.getContent() != null) {
				selectedNotice = notice;
				TextView msg = (TextView) findViewById(R.id.notice_payload_select_msg);
				msg.setText(notice.getContent());

			}
		}
	}

}
