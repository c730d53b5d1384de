/*
 * Dismisses the binding page's loading dialog when run. If the page has no loading dialog, nothing
 * happens.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.AccountBindListPage;

public class DismissDialogRunnable implements Runnable {
	final AccountBindListPage page;

	public DismissDialogRunnable(AccountBindListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (AccountBindListPage.getLoadingDialog(page) != null) {
			AccountBindListPage.getLoadingDialog(page).dismiss();
		}
	}

}
