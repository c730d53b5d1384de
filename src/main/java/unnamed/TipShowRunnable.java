/*
 * Task that HoldingTipController.scheduleShow posts, and running it shows the tip.
 */
package unnamed;

class TipShowRunnable implements Runnable {
	final HoldingTipController controller;

	TipShowRunnable(HoldingTipController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.showTip();
	}
}
