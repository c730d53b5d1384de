/*
 * Close-button handler for the connection info dialog; dismissing the dialog also fires its
 * dismiss listener, which calls onRemove on the info view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class ConnectCloseListener implements View.OnClickListener {
	final SearchResultAdapter2 adapter;
	final Dialog dialog;
	
	ConnectCloseListener(SearchResultAdapter2 adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
