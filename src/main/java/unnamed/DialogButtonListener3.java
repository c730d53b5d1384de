package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * A button of the capital page's dialog about a failed login. Closes the dialog and tries the login of the account again.
 */
public class DialogButtonListener3 implements View.OnClickListener {

	final MyTradeCaptialPage page;
	final Dialog dialog;

	public DialogButtonListener3(MyTradeCaptialPage page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		MyTradeCaptialPage.handleAccountClick(page, MyTradeCaptialPage.getAccount(page));
	}
}
