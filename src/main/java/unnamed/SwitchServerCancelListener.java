/*
 * Cancel-button handler for the switch-server dialog; it only dismisses the dialog, without
 * switching servers.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class SwitchServerCancelListener implements View.OnClickListener {
	final SearchResultAdapter2 adapter;
	final Dialog dialog;
	
	SwitchServerCancelListener(SearchResultAdapter2 adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
