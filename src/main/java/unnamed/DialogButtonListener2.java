package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * A button of the capital page's dialog about a failed login. Closes the dialog and opens the trade login for the account, to enter its password again.
 */
public class DialogButtonListener2 implements View.OnClickListener {

	final MyTradeCaptialPage page;
	final Dialog dialog;

	public DialogButtonListener2(MyTradeCaptialPage page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		TradeAccountHelper.selectAccount(MyTradeCaptialPage.getAccount(page), true, true);
	}
}
