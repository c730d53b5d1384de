/*
 * Background task that loads one row's icon at the given size, then sends what 1 to the page
 * handler so the adapter redraws.
 */
package unnamed;

import com.evtanix.android.component.v14.PageDecision;
import com.evtanix.android.component.v14.PageDecisionRow;

public class IconLoadTask implements Runnable {

	final PageDecision decision;
	private PageDecisionRow row = null;
	private int width;
	private int height;

	public IconLoadTask(final PageDecision decision, final PageDecisionRow row,
			final int width, final int height) {
		this.decision = decision;
		this.row = row;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		if (row == null) {
			Logger.error("PageDecision", "run is null");
		}
		// Width and height are the icon view sizes the adapter read at bind time.
		row.requestIcon(width, height);
		PageDecision.getHandler(decision).sendEmptyMessage(1);
	}

}
