/*
 * Confirmation dialog whose message depends on the owner's extra code. Its three buttons open an
 * analysis action, send the verify request, or do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import com.evtanix.plat.android.R;

public class ConfirmDialogFragment extends DialogFragment {
	final StockDiaryDialog owner;

	public ConfirmDialogFragment(final StockDiaryDialog owner) {
		this.owner = owner;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Extra "113" selects the set-password tip and "101" the random-password tip; any other
		// value leaves msgId at 0.
		int msgId = 0;
		if (owner.extra.equals("113")) {
			msgId = R.string.msgSetPasswdTip;
		} else if (owner.extra.equals("101")) {
			msgId = R.string.msgRandomPwdTip;
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle(owner.title)
				.setMessage(msgId)
				.setNeutralButton(owner.getButtonLabel(0),
						new ServiceClickListener(this))
				.setPositiveButton(R.string.button_ok,
						new ConfirmClickListener(this))
				.setNegativeButton(R.string.button_cancel,
						new CancelClickListener2(this)).create();
	}
}
