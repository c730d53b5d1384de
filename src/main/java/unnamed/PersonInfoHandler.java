/*
 * Handles the replies that the person-info callbacks send; every handled code dismisses the
 * progress dialog. Code 9 submits in mode 1. Its success (code 1) submits in mode 2 unless the
 * record is already created. Code 3, from that second step, marks the record created and opens the
 * company page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthPersonInfoFragment;
import com.evtanix.plat.android.R;

public class PersonInfoHandler extends Handler {
	final DriveWealthPersonInfoFragment fragment;
	
	public PersonInfoHandler(DriveWealthPersonInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			fragment.dismissProgressDialog();
			ToastMaker.makeText(fragment.activity,
					fragment.getString(R.string.person_info_handler_toast),
					4000, 4).show();
			// 不中断，继续执行下一个分支
		case -1:
			fragment.dismissProgressDialog();
			ToastMaker.makeText(fragment.activity,
					(String) msg.obj, 2000, 3)
					.show();
			break;
		case 1:
			DriveWealthPersonInfoFragment.setUpdated(fragment, true);
			fragment.dismissProgressDialog();
			// updated was set just above, so this choice depends only on whether the record is
			// already created.
			if(DriveWealthPersonInfoFragment.isUpdated(fragment) && !DriveWealthPersonInfoFragment.isCreated(fragment)){
				DriveWealthPersonInfoFragment.submitPersonInfo(fragment, 2);
			}else{
				fragment.activity.showFragment("company_page");
			}
			break;
		case 2:
		case 4:
		// Codes 2, 4 and 8 show the same server-failure toast and ignore obj.
		case 8:
			fragment.dismissProgressDialog();
			ToastMaker.makeText(fragment.activity,
					fragment.getString(R.string.drive_wealth_server_request_failed),
					4000, 3).show();
			break;
		case 3:
			DriveWealthPersonInfoFragment.setCreated(fragment, true);
			fragment.dismissProgressDialog();
			fragment.activity.showFragment("company_page");
			break;
		case 9:
			fragment.dismissProgressDialog();
			DriveWealthPersonInfoFragment.submitPersonInfo(fragment, 1);
			break;
		default:
			break;
		}
	}
}
