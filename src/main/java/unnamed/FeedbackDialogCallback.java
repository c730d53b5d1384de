/*
 * Handles the three outcomes of the feedback dialog and reports a behavior event for each.
 * Confirming tries to open the app's market page and runs action 1722 only if that fails.
 * Confirming with the stamp marks the feedback as stamped and always runs action 1722.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

class FeedbackDialogCallback implements DialogCallback {
	FeedbackDialogCallback(FeedbackDialogRunnable feedbackRunnable) {
		this.feedbackRunnable = feedbackRunnable;
	}

	@Override
	public void onConfirm() {
		BehaviorReporter.reportEvent("feedback.support", 4001);
		if (!DialogUtil.jumpToMarket(feedbackRunnable.hexin.getBaseContext(), feedbackRunnable.hexin.getPackageName())) {
			ActionRequest2 request = new ActionRequest2(
					1, 1722);
			MiddlewareProxy.executorAction(request);
		}
	}

	@Override
	public boolean onConfirmWithStamp() {
		BehaviorReporter.reportEvent("feedback.stamp", 4001);
		// Without a runtime data manager the flag is not set, but the action still runs.
		if (MiddlewareProxy.getmRuntimeDataManager() != null) {
			MiddlewareProxy.getmRuntimeDataManager().setFeedbackStamped(true);
		}
		ActionRequest2 request = new ActionRequest2(
				1, 1722);
		MiddlewareProxy.executorAction(request);
		return true;
	}

	@Override
	public void onRefuse() {
		BehaviorReporter.reportEvent("feedback.refuse", 4001);
	}

	final FeedbackDialogRunnable feedbackRunnable;
}
