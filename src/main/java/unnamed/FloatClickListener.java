package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The floating bar of the virtual account (one button): opens the account management.
 */
public class FloatClickListener implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public FloatClickListener(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		MyTradeCaptialPage.onManageAccountsClick(page);
	}
}
