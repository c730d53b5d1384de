package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * An item of the capital page's accounts menu. Manage accounts: closes the menu and opens the account management (or the login).
 */
public class PopupItemListener1 implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public PopupItemListener1(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PopupWindow popup = MyTradeCaptialPage.getPopupWindow(page);
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		MyTradeCaptialPage.onManageAccountsClick(page);
	}
}
