/*
 * Click listener that makes the GuoZhaiNiHuiGouFirstPage request its current page data again,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiNiHuiGouFirstPage;

public class NiHuiGouRefreshListener implements View.OnClickListener {
	final GuoZhaiNiHuiGouFirstPage page;

	public NiHuiGouRefreshListener(GuoZhaiNiHuiGouFirstPage page){
		this.page = page;
	}

	public void onClick(View arg0) {
		page.requestCurrentPageData();
	}
}
