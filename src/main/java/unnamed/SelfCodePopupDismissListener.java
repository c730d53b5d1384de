/*
 * When a popup closes, removes the table's pending dismiss-guide runnable from the view's queue,
 * so it does not run later against a popup that is already gone.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

public class SelfCodePopupDismissListener implements PopupWindow.OnDismissListener{
	final HangQingSelfcodeTableLandscape owner;
	
	public SelfCodePopupDismissListener(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape) {
		owner = hangQingSelfcodeTableLandscape;
	}

	@Override
	public void onDismiss() {
		owner.removeCallbacks(HangQingSelfcodeTableLandscape.getDismissGuideRunnable(owner));
	}
}
