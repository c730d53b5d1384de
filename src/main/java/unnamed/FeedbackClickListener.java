/*
 * Click handler that reports a feedback action and then asks the middleware to open the feedback
 * page in a common browser frame, taking the page title and URL from string resources.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.firstpage.FirstpageNodeCreator;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class FeedbackClickListener implements View.OnClickListener{
	final FirstpageNodeCreator creator;
	
	public FeedbackClickListener(FirstpageNodeCreator creator) {
		this.creator = creator;
	}
	
	@Override
	public void onClick(View v) {
		BehaviorReporter.reportAction("fankui", new StockInfo2(String.valueOf(2804)));
		ActionRequest2 action = new ActionRequest2(1, 2804, false);
		String title = creator.getContext().getResources().getString(R.string.firstpage_feed_back);
		String url = creator.getContext().getResources().getString(R.string.firstpage_feedback_url);
		// The browser entity is wrapped in a frame action and attached with setParam before
		// executorAction, so the executed request carries the title and URL.
		FrameActionBase fa = new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no"));
		action.setParam(fa);
		MiddlewareProxy.executorAction(action);
	}
	
}
