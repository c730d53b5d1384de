/*
 * Shows a push notice's text with only a back button. parseRuntimeParam loads the notice by the
 * Integer message id in the action payload and writes its content into the message view. The back
 * button runs a fixed ActionRequest through MiddlewareProxy. Unlike PushNotice, this view keeps no
 * reference to the notice and marks nothing as read.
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
import unnamed.NoticeItem;
import unnamed.PageLifecycle;
import unnamed.PushService;

public class PushNoticeNoCheckBtn  extends LinearLayout implements View.OnClickListener,
PageLifecycle {
	public PushNoticeNoCheckBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PushNoticeNoCheckBtn(Context context) {
		super(context);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Uses the same button id as PushNotice's back button, and binds the same action to it.
		Button backButton = (Button) findViewById(R.id.notice_buttons_common_redtext);
		backButton.setOnClickListener(this);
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
			int messageId = (Integer) param.getPayload();
			NoticeItem notice = PushService.getInstance()
					.loadMessage(messageId);
			// A missing notice, or one without content, leaves the message view unchanged.
			if (notice != null && notice.getContent() != null) {
				TextView msg = (TextView) findViewById(R.id.notice_payload_select_msg);
				msg.setText(notice.getContent());

			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.notice_buttons_common_redtext:
				MiddlewareProxy.executorAction(new ActionRequest(1));
				break;
		}
	}


}
