/*
 * Negative-button listener for the confirm dialog that does nothing itself, so the click only
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {

	final ConfirmDialogFragment fragment;

	CancelClickListener2(final ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}

}
