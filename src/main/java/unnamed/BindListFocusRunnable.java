/*
 * Makes the binding list page focusable, including in touch mode, then requests focus for it.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.AccountBindListPage;

public class BindListFocusRunnable implements Runnable {

	final AccountBindListPage page;

	public BindListFocusRunnable(AccountBindListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.setFocusableInTouchMode(true);
		page.setFocusable(true);
		// Focusability is set first because requestFocus fails on a view that cannot take focus.
		page.requestFocus();
	}

}
