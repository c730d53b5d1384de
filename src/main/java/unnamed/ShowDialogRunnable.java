/*
 * When run, casts the stored controller to DialogHolder and shows its dialog, so the controller
 * must implement DialogHolder or a ClassCastException follows.
 */
package unnamed;

import com.evtanix.plat.android.LandscapeActivity;

public class ShowDialogRunnable implements Runnable {
	
	final LandscapeActivity activity;
	final BaseController dialogHolder;
	
	public ShowDialogRunnable(final LandscapeActivity activity, final BaseController dialogHolder) {
		super();
		this.activity = activity;
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void run() {
		((DialogHolder) this.dialogHolder).getDialog().show();
	}
	
}
