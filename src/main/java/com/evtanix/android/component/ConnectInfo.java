/*
 * Shows the server address and the stored server and extra information in a text line. It then
 * asks the server for packets 2200 and 2699 under one instance id. Responses arrive through
 * receive and are posted to the view, and onRemove gives the id back.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;

import unnamed.ConnectInfoManager;
import unnamed.InstanceIdManager;
import unnamed.Logger;
import unnamed.PacketDispatchTask;
import unnamed.RequestListener2;
import unnamed.ResponseData;

/**
 * Dialog content showing the connection to the quote server: the address, then the server
 * information (packet 2200) and extra information (packet 2699) it asks the server for.
 */
public class ConnectInfo extends LinearLayout implements RequestListener2 {

	private TextView infoView;

	public ConnectInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The text view is inserted at index 0, above the children inflated from the layout.
		infoView = new TextView(getContext());
		addView(infoView, 0);
		// Cached information is shown at once, before any response arrives.
		refreshInfo(this);
		request();
	}

	@Override
	public void request() {
		try {
			// Both requests share one id, so both responses come back to receive.
			int id = InstanceIdManager.allocateInstanceId(this);
			MiddlewareProxy.request(2200, 2200, id, "");
			MiddlewareProxy.request(2699, 2699, id, "");
		} catch (QueueFullException e) {
			Logger.error("ConnectInfo", e.getMessage());
		}
	}

	@Override
	public void receive(ResponseData data) {
		// receive may be called off the UI thread, so the data is posted to this view's queue.
		post(new PacketDispatchTask(this, data));
	}

	/**
	 * Shows the address and the information last received.
	 */
	public static void refreshInfo(ConnectInfo view) {
		CommunicationService service = CommunicationService.getInstance();
		// With no communication service the address shown is empty.
		String address = service != null ? service.getServerAddress() : "";
		ConnectInfoManager manager = ConnectInfoManager.getInstance();
		view.infoView.setText(address + "\n" + manager.getServerInfo() + "\n" + manager.getExtraInfo());
	}

	public void onRemove() {
		// Returns the id taken in request.
		InstanceIdManager.releaseInstanceId(this);
	}
}
