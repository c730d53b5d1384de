package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The analysis button of the floating bar: opens the asset analysis of the account.
 */
public class FloatLayoutClickListener implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public FloatLayoutClickListener(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		MyTradeCaptialPage.onAssetAnalysisClick(page);
	}
}
