package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The capital page's dialog about a missing trade account has closed: the page takes the keys
 * back (its back key offers the account switch).
 */
public class DialogButtonListener6 implements DialogInterface.OnDismissListener {

	final MyTradeCaptialPage page;

	public DialogButtonListener6(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		page.requestFocus();
	}
}
