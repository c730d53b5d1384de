/*
 * Handles the confirm click of the server-switch view. It checks the typed IP and port, saves the
 * address if it is new, and reports it as the chosen server.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.SwitchServerView;
import com.evtanix.util.HexinUtils;

public class SwitchServerClickListener implements View.OnClickListener {

	final SwitchServerView view;
	
	public SwitchServerClickListener(SwitchServerView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String serverIP = SwitchServerView.getIpEditText(view).getText().toString();
		String port = SwitchServerView.getPortEditText(view).getText().toString();

		// An IP that isIpMatched rejects, or an empty port, ends the click with nothing saved or
		// reported.
		if(!view.isIpMatched(serverIP)){
			return;
		}
		if (port != null && !"".equals(port)) {
			ServerEntry entry = new ServerEntry(view, serverIP, port, "0");
			// New addresses are stored with type "0" even when the port is not numeric. The
			// listener is told only for ports HexinUtils.isDigital accepts. A digit string beyond
			// int range makes Integer.valueOf throw.
			if (SwitchServerView.isServerNew(view, entry)) {
				SwitchServerView.getServerList(view).add(entry);
				SwitchServerView.saveServers(view);
			}
			if (SwitchServerView.getListener(view) != null && HexinUtils.isDigital(port)) {
				boolean isVip = view.isVipIP(serverIP);
				ServerInfo item = new ServerInfo("", serverIP, Integer.valueOf(port), isVip, 0,0);
				SwitchServerView.getListener(view).onServerSelected(item);
			}
		}
	}

}
