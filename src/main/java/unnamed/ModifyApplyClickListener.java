/*
 * Click listener that reports a behavior event and then asks the verify fragment to modify its
 * application.
 */
package unnamed;

import android.view.View;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthVerifyFragment;

public class ModifyApplyClickListener implements View.OnClickListener {
	final DriveWealthVerifyFragment fragment;

	public ModifyApplyClickListener(DriveWealthVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 修改资料重新开户
		BehaviorReporter.reportText("xiugaishenqing.90004.meigukaihu");
		fragment.modifyApplication();
	}

}
