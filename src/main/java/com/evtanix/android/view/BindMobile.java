package com.evtanix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionRequest2;
import unnamed.FrameActionBase;

/**
 * The prompt to bind a mobile number to the user (content of the dialog the trade login shows
 * when the user has none): its confirm button opens the binding page in the browser, both buttons
 * close the dialog it is shown in.
 */
public class BindMobile extends LinearLayout implements View.OnClickListener {

	private Dialog dialog;

	public BindMobile(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View confirm = findViewById(R.id.result_dialog_confirm_button);
		View cancel = findViewById(R.id.result_dialog_cancel_button);
		if (confirm != null) {
			confirm.setOnClickListener(this);
		}
		if (cancel != null) {
			cancel.setOnClickListener(this);
		}
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (v.getId() == R.id.result_dialog_confirm_button) {
			ActionRequest2 request = new ActionRequest2(1, 2804);
			request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity("绑定手机",
					getResources().getString(R.string.coldline_phonebind_page_url))));
			MiddlewareProxy.executorAction(request);
		}
	}
}
