/*
 * Drives the login binding page's progress dialog from messages on the given looper: what 1 shows
 * the dialog with msg.obj as its text, and what 2 closes it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class LoginBindHandler extends Handler {

	final WeiTuoLoginBindListPage page;

	public LoginBindHandler(WeiTuoLoginBindListPage page, Looper looper) {
		super(looper);
		this.page = page;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be a String or null here, otherwise the cast throws.
			String text = (String) msg.obj;
			WeiTuoLoginBindListPage.showProgressDialog(page, text);
			break;
		case 2:
			// A dialog is dismissed and its reference cleared only while it is showing, and other
			// what values are ignored.
			if (WeiTuoLoginBindListPage.getProgressDialog(page) != null
					&& WeiTuoLoginBindListPage.getProgressDialog(page).isShowing()) {
				WeiTuoLoginBindListPage.getProgressDialog(page).dismiss();
				WeiTuoLoginBindListPage.setProgressDialog(page, (Dialog) null);
			}
			break;
		}
	}
}
