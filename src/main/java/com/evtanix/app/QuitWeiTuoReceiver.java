/*
 * Forwards screen-off and screen-on broadcasts to the application object and, when one exists, to
 * the communication service; nothing happens unless the intent, its action and the middleware UI
 * manager are all non-null.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;

import unnamed.UiManager;
import unnamed.Logger;

/**
 * 退出委托BroadcastReceiver，处理屏幕关闭和点亮的广播。
 */
public class QuitWeiTuoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			return;
		}
		String action = intent.getAction();
		UiManager manager = MiddlewareProxy.getUiManager();
		if (manager != null && action != null) {
			// On screen-off the application is told first and the service then gets
			// onScreenStateChanged(true, false). Screen-on mirrors this with onScreenOn and
			// (false, true). Any other action is ignored.
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				HexinApplication app = (HexinApplication) manager.getActivity()
						.getApplicationContext();
				app.onScreenOff();
				CommunicationService service = CommunicationService.getInstance();
				if(service != null) {
					Logger.log("QuitWeiTuoReceiver","QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_OFF -> true ");
					service.onScreenStateChanged(true, false);
				}
			} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
				HexinApplication app = (HexinApplication) manager.getActivity()
						.getApplicationContext();
				app.onScreenOn();
				CommunicationService service = CommunicationService.getInstance();
				if(service != null) {
					Logger.log("QuitWeiTuoReceiver","QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_ON -> false ");
					service.onScreenStateChanged(false, true);
				}
			}

		}

	}
}
