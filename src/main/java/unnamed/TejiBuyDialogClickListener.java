/*
 * Dialog button listener that refreshes the passport through MiddlewareProxy only after a purchase
 * was made. The pressed button is not checked, so every button acts alike.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TejiBuyDescriptionDialog;
import com.evtanix.middleware.MiddlewareProxy;

public class TejiBuyDialogClickListener implements DialogInterface.OnClickListener {

	final TejiBuyDescriptionDialog dialog;
	
	public TejiBuyDialogClickListener(TejiBuyDescriptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (TejiBuyDescriptionDialog.isPurchased(this.dialog)) {
			MiddlewareProxy.refreshPassport();
		}
	}

}
