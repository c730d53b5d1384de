/*
 * Base activity that makes the status bar translucent and pads every content view so it starts
 * below the status bar. isTranslucentEnabled, which returns true here, gates all of it, and
 * subclasses may override it.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

public class TranStatusParentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isTranslucentEnabled()){
			MiddlewareProxy.statusTranslucent(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isTranslucentEnabled()) {
		     // Reapplied on each resume so the status background follows the user's current VIP
		     // state.
		     MiddlewareProxy.changeStatusBackgroud(this, HexinUtils.isUserVIP());
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflated here so the padding is set before the view is attached.
		View temp = getLayoutInflater().inflate(layoutResID, null);
		applyStatusPadding(temp);
		super.setContentView(temp);
	}

	@Override
	public void setContentView(View view) {
		applyStatusPadding(view);
		super.setContentView(view);
	}

	@Override
	public void setContentView(View view,
			ViewGroup.LayoutParams params) {
		applyStatusPadding(view);
		super.setContentView(view, params);
	}
	
	private void applyStatusPadding(View View){
		if(isTranslucentEnabled() && View != null &&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Replaces the root's own padding: left, right and bottom become 0.
			View.setPadding(0, HexinUtils.getStatusHeight(View.getContext()), 0, 0);
		}
	}
	
	public boolean isTranslucentEnabled(){
		return true;
	}
}
