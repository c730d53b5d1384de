/*
 * Wraps a single WindowManager.addView call for a view and its layout parameters as a Runnable, so
 * the add can be deferred to whatever runs it, such as a Handler post.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.evtanix.plat.android.LandscapeActivity;

public class AddViewRunnable implements Runnable {
	
	final LandscapeActivity activity;
	final WindowManager windowManager;
	final View view;
	final WindowManager.LayoutParams params;
	
	public AddViewRunnable(
			final LandscapeActivity activity, 
			final WindowManager windowManager, 
			final View view, 
			final WindowManager.LayoutParams params) {
		super();
		this.activity = activity;
		this.windowManager = windowManager;
		this.view = view;
		this.params = params;
	}

	@Override
	public void run() {
		this.windowManager.addView(view, params);
	}
	
}
