/*
 * On click, records "zixuangu.clickmsg", executes ActionRequest2(1, 2722), then hides the
 * container's content layout. SelfCodeCancelClickListener hides the same layout but dispatches no
 * action.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.middleware.MiddlewareProxy;

public class SelfCodeConfirmClickListener implements View.OnClickListener {
	final HangQingSelfCodeTableContainer owner;

	public SelfCodeConfirmClickListener(HangQingSelfCodeTableContainer parent) {
		owner = parent;
	}

	public void onClick(View view) {
		BehaviorReporter.reportText("zixuangu.clickmsg");
		ActionRequest2 actionRequest2 = new ActionRequest2(1, 2722);
		MiddlewareProxy.executorAction(actionRequest2);
		HangQingSelfCodeTableContainer.getContentLayout(owner).setVisibility(View.GONE);
	}
}
