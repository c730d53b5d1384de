/*
 * Plain holder for one saved server address, with ip, port and type all kept as strings, plus the
 * SwitchServerView it belongs to.
 */
package unnamed;

import com.evtanix.android.component.SwitchServerView;

public class ServerEntry {

	final SwitchServerView view;
	
	public String ip;
	public String port;
	public String type;
	
	public ServerEntry(SwitchServerView view, String ip, String port,String type) {
		this.view = view;
		this.ip = ip;
		this.port = port;
		this.type = type;
	}

}
