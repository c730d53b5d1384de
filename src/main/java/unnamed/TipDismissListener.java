/*
 * When the tip popup closes by any route, records through markTipShown that the tip was shown.
 */
package unnamed;

import android.widget.PopupWindow;

class TipDismissListener implements PopupWindow.OnDismissListener {

	final HoldingTipController controller;

	TipDismissListener(HoldingTipController controller) {
		this.controller = controller;
	}

	public void onDismiss() {
		controller.markTipShown();
	}

}
