package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * A button of the capital page's dialog about a failed login, or of its tip dialog: closes the
 * dialog.
 */
public class DialogButtonListener1 implements View.OnClickListener {

	final MyTradeCaptialPage page;
	final Dialog dialog;

	public DialogButtonListener1(MyTradeCaptialPage page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
