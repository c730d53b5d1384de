/*
 * When the popup is dismissed, records through markGuideShown that the guide was seen, so later
 * scheduleShow calls skip it.
 */
package unnamed;

import android.widget.PopupWindow;

class GuideDismissListener implements PopupWindow.OnDismissListener {

	final StockGuideController controller;

	GuideDismissListener(StockGuideController controller) {
		this.controller = controller;
	}

	public void onDismiss() {
		controller.markGuideShown();
	}

}
