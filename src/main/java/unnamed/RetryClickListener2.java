/*
 * Retry listener that runs the same refreshData call on its stored page as RefreshClickListener4.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class RetryClickListener2 implements View.OnClickListener {
	final GuoZhaiJiaoYiPage page;

	public RetryClickListener2(GuoZhaiJiaoYiPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		GuoZhaiJiaoYiPage.refreshData(page);

	}
}
