/*
 * Handler on the creating thread's looper that serves the decision page. what 1 refreshes the
 * adapter, and what 2 starts an icon load on the thread pool for the row stored at the given
 * position.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.v14.PageDecision;
import com.evtanix.android.component.v14.PageDecisionRow;

public class PageDecisionHandler extends Handler {

	final PageDecision decision;

	public PageDecisionHandler(final PageDecision decision) {
		super();
		this.decision = decision;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			PageDecision.getAdapter(decision).notifyDataSetChanged();
			break;
		case 2:
			// Position, width and height come from the bundle the adapter posted.
			ThreadPool.getInstance().execute(new IconLoadTask(decision, (PageDecisionRow) PageDecision
					.getItemMap(decision).get("" + msg.getData().getInt("position")),
					msg.getData().getInt("width"), msg.getData().getInt(
							"height")));
			break;
		default:
			break;
		}
	}

}
