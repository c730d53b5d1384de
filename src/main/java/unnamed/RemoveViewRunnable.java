/*
 * Wraps one WindowManager.removeView call as a Runnable, the counterpart of AddViewRunnable; the
 * view must still be attached to that window manager when it runs.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.evtanix.plat.android.LandscapeActivity;

public class RemoveViewRunnable implements Runnable {
	
	final LandscapeActivity activity;
	final WindowManager windowManager;
	final View view;
	
	public RemoveViewRunnable(
			final LandscapeActivity activity, 
			final WindowManager windowManager, 
			final View view) {
		super();
		this.activity = activity;
		this.windowManager = windowManager;
		this.view = view;
	}

	@Override
	public void run() {
		this.windowManager.removeView(view);
	}
	
}
