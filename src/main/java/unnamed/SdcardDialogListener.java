/*
 * Click listener that closes the storage notice dialog it was built with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.webjs.HXJumpApplicationJSInterface;

/**
 * Closes the notice that storage is needed.
 */
public class SdcardDialogListener implements View.OnClickListener {

	final HXJumpApplicationJSInterface jsInterface;
	private final Dialog dialog;

	public SdcardDialogListener(HXJumpApplicationJSInterface jsInterface, Dialog dialog) {
		this.jsInterface = jsInterface;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing that dialog is the whole effect of a click, whichever view was clicked.
		dialog.dismiss();
	}
}
