package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtanix.android.component.webjs.QuitAccount;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Confirms leaving the pass account that the page asked to quit: the dialog closes and, for the
 * pass account ("thsAccount"), the app goes to its sign-in to change the user.
 */
public class QuitConfirmListener implements View.OnClickListener {

	final QuitAccount quitAccount;
	private final String type;
	private final Context context;
	private final Dialog dialog;

	public QuitConfirmListener(QuitAccount quitAccount, String type, Context context, Dialog dialog) {
		this.quitAccount = quitAccount;
		this.type = type;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if ("thsAccount".equals(type)) {
			MiddlewareProxy.gotoLoginActivity();
		}
	}
}
