package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The button of the capital page's tip dialog: closes it.
 */
public class ProgressCloseListener implements View.OnClickListener {

	final MyTradeCaptialPage page;
	final Dialog dialog;

	public ProgressCloseListener(MyTradeCaptialPage page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
