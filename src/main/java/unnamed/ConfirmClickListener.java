/*
 * Positive-button listener that starts a transfer verify request for the fragment's owner, passing
 * false as fromLixtener.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialogFragment fragment;

	ConfirmClickListener(final ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		new BossTransferAuth(this.fragment.owner).requestTransfer(false);

	}

}
