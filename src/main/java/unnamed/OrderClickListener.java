/*
 * Order button handler whose effect depends on the owner's type. Type 0 runs a frame action with
 * item label 1, type 1 sends a formatted command from the first option to the first extra, and
 * type 4 shows the confirm dialog fragment. Every type, known or not, reports the same behavior
 * event.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

class OrderClickListener implements DialogInterface.OnClickListener {

	final StockDiaryDialog owner;

	OrderClickListener(final StockDiaryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (owner.type == 0) {
			PendingAction requestBuy = new ActionRequest2(1, 2055);
			FrameActionBase fab = new FrameActionBase(19, null);
			fab.setPayload(owner.getItemLabel(1));
			requestBuy.setParam(fab);
			MiddlewareProxy.executorAction(requestBuy);
		} else if (1 == owner.type) {
			final String command = (String) owner.options.get(0);
			HexinUtils.sendMessageForResult(owner.getActivity(),
					(String) owner.extras.get(0),
					HexinUtils.formatSMSCMD(command), 0);
		} else if (4 == owner.type) {
			final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment(
					this.owner);
			dialogFragment.show(owner.getFragmentManager(), "dialog");
		}
		BehaviorReporter.reportText("woyaodinggou");
	}

}
