package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The settings icon of the capital page's title, or the accounts button of its floating bar:
 * opens the accounts menu (manage accounts, refresh, switch) under it.
 */
public class TitleClickListener implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public TitleClickListener(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		MyTradeCaptialPage.showPopupWindow(page, v);
	}
}
