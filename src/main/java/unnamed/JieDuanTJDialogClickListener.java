package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog; the report comes from the dismiss listener, so it is not sent twice.
 */
class JieDuanTJDialogClickListener implements View.OnClickListener {
	final Dialog dialog;
	final JieDuanTJDialogRunnable owner;

	JieDuanTJDialogClickListener(JieDuanTJDialogRunnable jieDuanTJDialogRunnableParam, Dialog dialog) {
		owner = jieDuanTJDialogRunnableParam;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
