package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * Cancel of the capital page's dialog about a missing trade account: closes it.
 */
public class DialogButtonListener4 implements View.OnClickListener {

	final MyTradeCaptialPage page;

	public DialogButtonListener4(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = MyTradeCaptialPage.getAlertDialog(page);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
