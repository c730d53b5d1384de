/*
 * Two broadcast receivers keep the push service and its timestamps in step with the device. On
 * boot, the boot time is stored and, when no CommunicationService instance exists, the service is
 * started with the push-connect flag unless "open_push" in push_setting.dat is false. On screen
 * on, the screen-on time is stored and the service is asked for a heartbeat; on screen off, that
 * time is reset to 0.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.Logger;
import unnamed.PreferenceUtil;

/**
 * Receivers of the push connection: device boot and screen on/off.
 */
public class PushReceiver {

	public static class BootReceiver extends BroadcastReceiver{
	
		@Override
		public void onReceive(Context context, Intent intent) { 
		
			Logger.debug("PushReceiver", "BootReceiver_onReceive:info=, ConnectionChangeReceiver is " + this);
		
			PreferenceUtil.putLong(context, "_sp_request_time", 
					"sp_key_boot_time", System.currentTimeMillis());

	        // A start is tried only when no CommunicationService is running; the boot time above is
	        // saved in every case.
	        if(CommunicationService.getInstance() == null){

	        	SharedPreferences sp = context.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
	    		boolean openPush = true;
	    		// A missing key leaves openPush true, so push starts unless the user turned it
	    		// off.
	    		if (sp != null) {
	    			openPush = sp.getBoolean("open_push", openPush);
	    		}
	    		if(!openPush){
	    			return;
	    		}
    		
	            Intent serviceIntent = new Intent(context,CommunicationService.class);
	            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            serviceIntent.putExtra("hexin_connect_push_flag_key", "hexin_connect_push_flag");
	            context.startService(serviceIntent);
	        }
		}
	
	}

	public static class ScreenOnReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.debug("AM_PUSH", "ScreenOnReceiver_onReceive:info=" + intent.getAction());
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

				PreferenceUtil.putLong(context, "_sp_request_time", 
						"sp_key_screen_on_time", System.currentTimeMillis());
				
				// The service is started on every screen-on, even when running; the extra requests
				// a heartbeat.
				Intent heartbeatIntent = new Intent(context, CommunicationService.class);
				heartbeatIntent.putExtra("pushservice_heartbeat", "heartbeat");
				context.startService(heartbeatIntent);
			}	
		
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

				// Zero here marks the screen as off rather than a time.
				PreferenceUtil.putLong(context, "_sp_request_time", 
						"sp_key_screen_on_time", 0L);
			}
		
		}

	}
}
