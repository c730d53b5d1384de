/*
 * Reports a request result to the person-info handler; success sends 9, which makes the handler
 * submit in mode 1.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthPersonInfoFragment;

public class PersonInfoErrorCallback implements ApplyCallback {
	final DriveWealthPersonInfoFragment fragment;

	public PersonInfoErrorCallback(DriveWealthPersonInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onSuccess(String data) {
		DriveWealthPersonInfoFragment.getHandler(fragment).sendEmptyMessage(9);
	}

	@Override
	public void onFailure(String data) {
		Message msg = new Message();
		// Code -1 makes the handler show obj as a toast, so data must be displayable text.
		msg.what = -1;
		msg.obj = data;
		DriveWealthPersonInfoFragment.getHandler(fragment).sendMessage(msg);
	}

}
