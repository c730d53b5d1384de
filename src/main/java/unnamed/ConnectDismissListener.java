/*
 * Dismiss listener for the connection info dialog that calls onRemove on the info view whenever
 * the dialog closes, whether by the close button, a cancel or an outside touch.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ConnectInfo;

class ConnectDismissListener implements DialogInterface.OnDismissListener {
	final SearchResultAdapter2 adapter;
	final ConnectInfo info;
	
	ConnectDismissListener(SearchResultAdapter2 adapter, ConnectInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		info.onRemove();
		dialogInterface.dismiss();
	}
}
