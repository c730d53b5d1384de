/*
 * Click listener for the cancel button of a dialog on the agreement signing page. It only
 * dismisses that dialog.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.View.AccountProtocolSignListPage;

public class SignListCancelListener implements View.OnClickListener {
	final AccountProtocolSignListPage page;
	final SafeDialog dialog;

	public SignListCancelListener(AccountProtocolSignListPage page, SafeDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
