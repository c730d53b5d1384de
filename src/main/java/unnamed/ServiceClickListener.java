/*
 * Neutral-button listener that builds the same frame action as AnalysisClickListener. The owner's
 * item label 0 appears twice and its extra is joined with "@", but no behavior event is reported.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.middleware.MiddlewareProxy;

class ServiceClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialogFragment fragment;

	ServiceClickListener(ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final PendingAction requestAna = new ActionRequest2(1, 2781);
		final FrameActionBase fab = new FrameActionBase(19, null);
		fab.setPayload(new StringBuffer()
				.append(this.fragment.owner.getItemLabel(0)).append("@")
				.append(this.fragment.owner.getItemLabel(0)).append("@")
				.append(this.fragment.owner.extra).toString());
		requestAna.setParam(fab);
		MiddlewareProxy.executorAction(requestAna);

	}
}
