/*
 * Delayed task that StockGuideController.scheduleShow posts. Running it shows the guide popup.
 */
package unnamed;

class GuideShowRunnable implements Runnable {
	final StockGuideController controller;

	GuideShowRunnable(StockGuideController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.showGuide();
	}
}
