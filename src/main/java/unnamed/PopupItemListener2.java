package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * An item of the capital page's accounts menu. Refresh: closes the menu and asks the account's capital and holdings again.
 */
public class PopupItemListener2 implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public PopupItemListener2(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PopupWindow popup = MyTradeCaptialPage.getPopupWindow(page);
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		MyTradeCaptialPage.refreshData(page, true);
	}
}
