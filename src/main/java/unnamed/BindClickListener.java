/*
 * Click listener that forwards every click to AccountBindListPage.requestCancel for the page it
 * was built with.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.View.AccountBindListPage;

public class BindClickListener implements View.OnClickListener {

	final AccountBindListPage page;

	public BindClickListener(AccountBindListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		AccountBindListPage.requestCancel(page);
	}

}
