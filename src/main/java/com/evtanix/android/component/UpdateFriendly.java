package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.ActionRequest;
import unnamed.FirstpageConfigManager;
import unnamed.PageLifecycle;
import unnamed.ToastMaker;
import unnamed.UpdateFriendlyTextTask;
import com.evtanix.plat.android.R;

/**
 * The prompt of an optional upgrade: the upgrade's message (the String the page is opened with),
 * a button that downloads the new version from the download address of the first page's
 * configuration, and one that leaves the prompt.
 */
public class UpdateFriendly extends LinearLayout implements PageLifecycle, View.OnClickListener {

	private TextView messageView;
	private String message;

	public UpdateFriendly(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static TextView getMessageView(UpdateFriendly page) {
		return page.messageView;
	}

	public static String getMessage(UpdateFriendly page) {
		return page.message;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		messageView = (TextView) findViewById(R.id.update_message);
		findViewById(R.id.update_download).setOnClickListener(this);
		findViewById(R.id.update_cancel).setOnClickListener(this);
	}

	/** The task that shows the message. */
	protected Runnable createTextTask() {
		return new UpdateFriendlyTextTask(this);
	}

	/** The second button: the optional upgrade is left for later. */
	protected void onCancel() {
		MiddlewareProxy.executorAction(new ActionRequest(1));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.update_cancel) {
			onCancel();
			return;
		}
		String url = FirstpageConfigManager.getInstance().getDownloadUrl();
		if (url == null) {
			ToastMaker.makeText(getContext(), getResources().getString(R.string.update_no_address), 2000, 0).show();
			return;
		}
		EQSiteInfoBean bean = HexinUtils.buildEQSiteInfoBean(url, HexinUtils.createBitmapName(url),
				getResources().getString(R.string.update_title), "");
		HexinUtils.showLoadingDialog(getContext(), bean);
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null && param.getPayload() instanceof String) {
			message = (String) param.getPayload();
			post(createTextTask());
		}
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
