/*
 * On click, records "zixuangu.clickcancel", hides the container's content layout with GONE so it
 * takes no space, and clears the push ids in MessageCenterManager.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;

public class SelfCodeCancelClickListener implements View.OnClickListener {
	final HangQingSelfCodeTableContainer owner;

	public SelfCodeCancelClickListener(HangQingSelfCodeTableContainer parent) {
		owner = parent;
	}

	public void onClick(View view) {
		BehaviorReporter.reportText("zixuangu.clickcancel");
		HangQingSelfCodeTableContainer.getContentLayout(owner).setVisibility(View.GONE);
		MessageCenterManager.getInstance().clearPushIds();
	}
}
