/*
 * Applies a new item list to the binding page when run. Button visibility is set first from
 * forceRefresh, then the adapter receives the list and is told to redraw.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.AccountBindListPage;

import java.util.List;

public class AccountBindRefreshRunnable implements Runnable {

	final AccountBindListPage page;

	final boolean forceRefresh;

	final List items;

	public AccountBindRefreshRunnable(AccountBindListPage page,
			boolean isForceRefresh, List list) {
		this.page = page;
		forceRefresh = isForceRefresh;
		items = list;
	}

	@Override
	public void run() {
		AccountBindListPage.applyButtonVisible(page, forceRefresh);
		AccountBindListPage.getAdapter(page).setItems(items);
		// Needed after setItems, which only stores the list.
		AccountBindListPage.getAdapter(page).notifyDataSetChanged();
	}

}
