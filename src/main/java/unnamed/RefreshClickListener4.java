/*
 * Click listener that calls GuoZhaiJiaoYiPage.refreshData on its stored page, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class RefreshClickListener4 implements View.OnClickListener {
	final GuoZhaiJiaoYiPage page;

	public RefreshClickListener4(GuoZhaiJiaoYiPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		GuoZhaiJiaoYiPage.refreshData(page);
	}
}
