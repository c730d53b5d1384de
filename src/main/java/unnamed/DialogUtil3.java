package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.evtanix.plat.android.R;

/**
 * Message dialogs of the web pages: a title, a message and an OK button that closes it.
 */
public class DialogUtil3 {

	/**
	 * Shows the message.
	 * 
	 * @return the dialog shown, for the caller to close later
	 */
	public static Dialog showMessageDialog(Context context, String title, String message) {
		Dialog dialog = DialogFactory.createSingleButtonDialog(context, title, message,
				context.getString(R.string.button_ok));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener10(dialog));
		dialog.show();
		return dialog;
	}

	/** Closes the dialog if it is showing; null is allowed. */
	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
