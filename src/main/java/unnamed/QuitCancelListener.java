/*
 * Click handler whose only effect is dismissing the dialog it was built with, so the account stays
 * as it was.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.webjs.QuitAccount;

/**
 * Keeps the account: only closes the quit dialog.
 */
public class QuitCancelListener implements View.OnClickListener {

	final QuitAccount quitAccount;
	private final String type;
	private final Dialog dialog;

	public QuitCancelListener(QuitAccount quitAccount, String type, Dialog dialog) {
		this.quitAccount = quitAccount;
		this.type = type;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Nothing is sent to quitAccount; closing the dialog is all.
		dialog.dismiss();
	}
}
