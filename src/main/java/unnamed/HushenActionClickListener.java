/*
 * On click, records the page's suspend-analysis tag with BehaviorReporter, then executes
 * ActionRequest2(1, 2333) through the middleware; the stored page is never read.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HushenPage;
import com.evtanix.middleware.MiddlewareProxy;

public class HushenActionClickListener implements View.OnClickListener {
	final HushenPage owner;

	public HushenActionClickListener(HushenPage page) {
		owner = page;
	}

	public void onClick(View view) {
		BehaviorReporter.reportText(HushenPage.getSuspendAnalysisTag());
		MiddlewareProxy.executorAction(new ActionRequest2(1, 2333));
	}
}
