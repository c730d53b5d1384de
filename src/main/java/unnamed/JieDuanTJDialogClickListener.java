/*
 * Dismisses the dialog it was given. JieDuanTJDialogRunnable attaches it to the OK button, and
 * dismissing fires the dialog's dismiss listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class JieDuanTJDialogClickListener implements View.OnClickListener {
	final Dialog dialog;
	final JieDuanTJDialogRunnable owner;

	JieDuanTJDialogClickListener(JieDuanTJDialogRunnable runnable, Dialog dialog) {
		owner = runnable;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
