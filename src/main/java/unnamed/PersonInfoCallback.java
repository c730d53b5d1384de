/*
 * Turns the result of a person-info request into a handler message, with codes chosen by mode.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthPersonInfoFragment;

public class PersonInfoCallback implements ApplyCallback {
	final DriveWealthPersonInfoFragment fragment;
	final int mode;

	public PersonInfoCallback(DriveWealthPersonInfoFragment fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void onSuccess(String data) {
		// In mode 1 success sends 1; in any other mode it sends 3.
		DriveWealthPersonInfoFragment.getHandler(fragment).sendEmptyMessage(
				1 != mode ? 3 : 1);
	}

	@Override
	public void onFailure(String data) {
		Message msg = new Message();
		// In mode 1 failure sends 2, otherwise 4; the error text goes in obj.
		msg.what = 1 == mode ? 2 : 4;
		msg.obj = data;
		DriveWealthPersonInfoFragment.getHandler(fragment).sendMessage(msg);
	}

}
