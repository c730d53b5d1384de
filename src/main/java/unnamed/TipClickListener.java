/*
 * Closes the holding tip popup on any tap on its layout, through
 * HoldingTipController.dismissPopup.
 */
package unnamed;

import android.view.View;

class TipClickListener implements View.OnClickListener {

	final HoldingTipController controller;

	TipClickListener(HoldingTipController controller) {
		this.controller = controller;
	}

	public void onClick(View view) {
		if (controller.popup != null) {
			controller.dismissPopup(controller.popup);
		}
	}

}
