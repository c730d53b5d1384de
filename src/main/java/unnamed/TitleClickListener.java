package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The settings icon of the capital page's title: opens the accounts menu under it.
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
