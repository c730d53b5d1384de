/*
 * Click listener that starts a phone call to the number in a string resource, then dismisses the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthVerifyFragment;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

public class PhoneCallClickListener implements View.OnClickListener {
	final Dialog dialog;

	final DriveWealthVerifyFragment fragment;

	public PhoneCallClickListener(DriveWealthVerifyFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		HexinUtils.startPhoneCallActivity(fragment.activity,
				fragment.getResources().getString(R.string.drive_wealth_cmb_phone_number));
		// The dialog is closed only after the call activity has been requested.
		dialog.dismiss();
	}
}
