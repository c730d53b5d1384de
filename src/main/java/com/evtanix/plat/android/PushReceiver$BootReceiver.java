package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.Logger;
import unnamed.PreferenceUtil;

public class PushReceiver$BootReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) { 
		
		Logger.d("PushReceiver", "BootReceiver_onReceive:info=, ConnectionChangeReceiver is " + this);
		
		PreferenceUtil.saveLong(context, "_sp_request_time", 
				"sp_key_boot_time", System.currentTimeMillis());

        // A start is tried only when CommunicationService.m() returns null; the boot time above is
        // saved in every case.
        if(CommunicationService.m() == null){

        	SharedPreferences sp = context.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
    		// Push counts as on when the preference is absent or the preferences object is null.
    		boolean openPush = true;
    		if (sp != null) {
    			openPush = sp.getBoolean("open_push", openPush);
    		}
    		if(!openPush){
    			return;
    		}
    		
            Intent mIntent = new Intent(context,CommunicationService.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("hexin_connect_push_flag_key", "hexin_connect_push_flag");
            context.startService(mIntent);
        }
	}
	
}
