package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * A touch on the accounts menu outside its items closes the menu.
 */
public class PopupTouchListener implements View.OnTouchListener {

	final MyTradeCaptialPage page;

	public PopupTouchListener(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PopupWindow popup = MyTradeCaptialPage.getPopupWindow(page);
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		return false;
	}
}
