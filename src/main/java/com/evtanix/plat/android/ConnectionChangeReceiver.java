/*
 * Asks PushConnectManager to connect again whenever a connectivity broadcast does not report a
 * lost network and CommunicationService has an instance. setEnabled switches this receiver on or
 * off in the package manager, so it only gets broadcasts while enabled.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import unnamed.Logger;
import unnamed.PushConnectManager;

/**
 * Watches the network for the push connection: once the network is back, the push session
 * connects again. PushService.init enables it.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("AM_PUSH", "ConnectionChangeReceiver_onReceive:info=" + intent.getAction());
		// A broadcast without the no-connectivity extra counts as connected; without a
		// CommunicationService instance no reconnect is tried.
		if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
				&& CommunicationService.getInstance() != null) {
			PushConnectManager.getInstance().connect();
		}
	}

	public static void setEnabled(Context context, boolean enable) {
		context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, ConnectionChangeReceiver.class),
				enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}
}
