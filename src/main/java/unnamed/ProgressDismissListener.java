/*
 * When the dialog it is registered on is dismissed, calls hideDialogView on the
 * HXProgressDialogWithCloseBtn given at construction rather than on the DialogInterface passed in.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.evtanix.android.weituo.component.HXProgressDialogWithCloseBtn;

public class ProgressDismissListener implements DialogInterface.OnDismissListener {

	final View page;

	final HXProgressDialogWithCloseBtn progressDialog;

	public ProgressDismissListener(
			View page,
			HXProgressDialogWithCloseBtn dialog) {
		this.page = page;
		this.progressDialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		progressDialog.hideDialogView();
	}

}
