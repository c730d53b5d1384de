/*
 * Builds its text view in code, shows the "--" placeholders at once, then sends a ZtRequest with
 * itself as listener. Each callback stores its part in a field and posts the shared showTask,
 * which rebuilds the whole text on the view's thread.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.CommunicationService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.InstanceIdManager;
import unnamed.ZtListener;
import unnamed.ZtRequest;

/**
 * Dialog content showing the quote server: its address, whether the market trades today and the
 * time of its latest quote, which it asks the server for (page 1344).
 */
public class HangQingInfo extends LinearLayout implements ZtListener {

	private TextView infoView;
	private final ZtRequest ztRequest = new ZtRequest();
	private String status = "--";
	private String updateTime = "--";
	private final Runnable showTask = new Runnable() {
		public void run() {
			showInfo();
		}
	};

	public HangQingInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		infoView = new TextView(getContext());
		addView(infoView, 0);
		showInfo();
		ztRequest.setListener(this);
		ztRequest.request();
	}

	private void showInfo() {
		CommunicationService service = CommunicationService.getInstance();
		String address = service != null ? service.getServerAddress() : "";
		infoView.setText("行情服务器: " + address + "\n交易日: " + status + "\n行情时间: " + updateTime);
	}

	/**
	 * Called on the network thread.
	 */
	@Override
	public void onReceiveZT(String valueZT) {
		// Only a '1' as the third character counts as a trading day, so "001" gives yes. A null
		// value or one shorter than three characters gives no.
		status = valueZT != null && valueZT.length() > 2 && valueZT.charAt(2) == '1' ? "是" : "否";
		post(showTask);
	}

	@Override
	public void onReceiveZTUpdateTime(long millionTimeMillis) {
		// Formatted to the minute in the device's default time zone.
		updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millionTimeMillis));
		post(showTask);
	}

	public void onRemove() {
		// This view stops being the request's listener before its id is released.
		ztRequest.setListener(null);
		InstanceIdManager.releaseInstanceId(ztRequest);
	}
}
