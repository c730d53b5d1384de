/*
 * OK-button handler for the switch-server dialog: it reads the server chosen in the view, passes
 * it to the adapter's switch logic, which ignores null, and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.SwitchServerView;

class SwitchServerConfirmListener implements View.OnClickListener {
	final SearchResultAdapter2 adapter;
	final SwitchServerView serverView;
	final Dialog dialog;
	
	SwitchServerConfirmListener(SearchResultAdapter2 adapter, SwitchServerView serverView, Dialog dialog) {
		this.adapter = adapter;
		this.serverView = serverView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ServerInfo serverInfo = serverView.getSwitchServerInfo();
		SearchResultAdapter2.doSwitchServer(adapter, serverInfo);
		
		dialog.dismiss();
	}
}
