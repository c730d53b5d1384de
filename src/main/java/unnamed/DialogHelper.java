package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.evtanix.plat.android.R;

/**
 * Shows a message with a title and one OK button that closes it.
 */
public class DialogHelper {

	public static void showMessageDialog(Context context, String title, String message) {
		Dialog dialog = DialogFactory.createSingleButtonDialog(context, title, message,
				context.getString(R.string.button_ok));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener10(dialog));
		dialog.show();
	}
}
