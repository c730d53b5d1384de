package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The accounts button of the floating bar: opens the menu (manage accounts, refresh, switch)
 * under it.
 */
public class PopupTriggerListener implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public PopupTriggerListener(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		MyTradeCaptialPage.showPopupWindow(page, v);
	}
}
