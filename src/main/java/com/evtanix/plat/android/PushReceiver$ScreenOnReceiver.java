package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;
import unnamed.PreferenceUtil;

public class PushReceiver$ScreenOnReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.d("AM_PUSH", "ScreenOnReceiver_onReceive:info=" + intent.getAction());
		// Screen on saves the time and asks the service for a heartbeat. Screen off stores 0 under
		// the same key, so 0 marks a screen last turned off.
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

			PreferenceUtil.saveLong(context, "_sp_request_time", 
					"sp_key_screen_on_time", System.currentTimeMillis());
				
			Intent i = new Intent(context, CommunicationService.class);
			i.putExtra("pushservice_heartbeat", "heartbeat");
			context.startService(i);
		}	
		
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

			PreferenceUtil.saveLong(context, "_sp_request_time", 
					"sp_key_screen_on_time", 0L);
		}
		
	}

}
