package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The other button of the capital page's dialog about a missing trade account: closes it and
 * opens the trade login (for the page's account, or to add one).
 */
public class DialogButtonListener5 implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public DialogButtonListener5(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = MyTradeCaptialPage.getAlertDialog(page);
		if (dialog != null) {
			dialog.dismiss();
		}
		TradeAccountHelper.selectAccount(MyTradeCaptialPage.getAccount(page), true, true);
	}
}
