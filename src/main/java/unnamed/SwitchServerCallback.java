/*
 * Selection callback on the switch-server view: it closes the dialog, unregisters itself from the
 * view so a later pick is not handled again, then hands the server to the adapter's switch logic.
 */
package unnamed;

import android.app.Dialog;

import com.evtanix.android.component.SwitchServerView;

class SwitchServerCallback implements ServerSelectListener {
	final SearchResultAdapter2 adapter;

	final Dialog dialog;
	final SwitchServerView serverView;
	
	SwitchServerCallback(SearchResultAdapter2 adapter, final Dialog dialog, final SwitchServerView serverView) {
		this.adapter = adapter;
		this.dialog =dialog;
		this.serverView = serverView;
	}

	@Override
	public void onServerSelected(ServerInfo serverInfo) {
		dialog.dismiss();
		serverView.removeSwitchNewServerListen();
		
		SearchResultAdapter2.doSwitchServer(adapter, serverInfo);
	}
}
