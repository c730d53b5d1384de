/*
 * Makes the agreement signing page focusable, also in touch mode, and then requests focus, which
 * needs focusability to be set first.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.AccountProtocolSignListPage;

public class SignListFocusRunnable implements Runnable {
	final AccountProtocolSignListPage page;

	public SignListFocusRunnable(AccountProtocolSignListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.setFocusableInTouchMode(true);
		page.setFocusable(true);
		page.requestFocus();
	}
}
