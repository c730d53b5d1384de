package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * An item of the capital page's accounts menu. Switch account: closes the menu and opens the holdings of all the accounts, to choose one.
 */
public class PopupItemListener3 implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public PopupItemListener3(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PopupWindow popup = MyTradeCaptialPage.getPopupWindow(page);
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		TradeAccountHelper.openHoldingsPage();
	}
}
