package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.LoginAndRegisterActivity;

/**
 * Dismisses the dialog on click.
 */
public class LoginDialogClickListener2 implements View.OnClickListener {

	final LoginAndRegisterActivity activity;
	final Dialog dialog;
	
	/**
	 * Constructor.
	 * @param activity declaring activity
	 * @param dialog dialog to dismiss
	 */
	public LoginDialogClickListener2(final LoginAndRegisterActivity activity, final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		// Dismisses rather than cancels, so dismiss listeners run but a cancel listener does not.
		this.dialog.dismiss();
	}
	
}
