/*
 * Click listener that only dismisses the given dialog; the fragment is stored but not read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthVerifyFragment;

public class DismissDialogClickListener2 implements View.OnClickListener {
	final Dialog dialog;

	final DriveWealthVerifyFragment fragment;

	public DismissDialogClickListener2(DriveWealthVerifyFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// There is no null check, so the dialog must be non-null when the click arrives.
		dialog.dismiss();
	}
}
