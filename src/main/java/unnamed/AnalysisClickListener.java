/*
 * Dialog button handler that reports a behavior event, then hands the middleware an action request
 * carrying a frame payload built from the owner dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.middleware.MiddlewareProxy;

class AnalysisClickListener implements DialogInterface.OnClickListener {

	final StockDiaryDialog owner;

	AnalysisClickListener(final StockDiaryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		BehaviorReporter.reportText("jingcaianli");
		PendingAction requestAna = new ActionRequest2(1, 2781);
		FrameActionBase fab = new FrameActionBase(19, null);
		// Item label 0 fills both slots, so label "A" and extra "113" give "A@A@113".
		fab.setPayload(new StringBuffer().append(owner.getItemLabel(0))
				.append("@").append(owner.getItemLabel(0)).append("@")
				.append(owner.extra).toString());
		requestAna.setParam(fab);
		MiddlewareProxy.executorAction(requestAna);
	}

}
