/*
 * Handler that drives the TejiBuyDescriptionDialog's loading dialog. Message 1 shows it, 2
 * dismisses it, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

public class TejiBuyDialogHandler extends Handler {

	final TejiBuyDescriptionDialog dialog;
	
	public TejiBuyDialogHandler(TejiBuyDescriptionDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			TejiBuyDescriptionDialog.showLoadingDialog(dialog);
			break;
		case 2:
			TejiBuyDescriptionDialog.dismissLoadingDialog(dialog);
			break;
		default:
			break;
		}
	}
}
