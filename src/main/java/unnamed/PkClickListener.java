package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The profit header of the capital page: opens the holdings PK (or, for the virtual account, the
 * simulated trading declaration).
 */
public class PkClickListener implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public PkClickListener(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		MyTradeCaptialPage.onPkButtonClick(page);
	}
}
