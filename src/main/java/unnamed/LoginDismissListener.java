package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.LoginAndRegisterActivity;

/**
 * Called when the dialog was dismissed.
 */
public class LoginDismissListener implements DialogInterface.OnDismissListener {

	final LoginAndRegisterActivity activity;
	
	/**
	 * Constructor.
	 * @param activity declaring activity
	 */
	public LoginDismissListener(final LoginAndRegisterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(final DialogInterface dialog) {
		// Same event code as LoginDialogDismissListener2, but with argument 1 instead of 0.
		EventDispatcher.dispatch(2054, 1);
	}

}
