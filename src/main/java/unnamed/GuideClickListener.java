/*
 * Lets a tap anywhere on the guide popup close it through StockGuideController.dismissPopup, and
 * does nothing when no popup exists.
 */
package unnamed;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

	final StockGuideController controller;

	GuideClickListener(StockGuideController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		if (controller.popup != null) {
			controller.dismissPopup(controller.popup);
		}
	}
}
