/*
 * On click, opens KefuHelper with the url and username given at construction plus 2369, then saves
 * "shouye_guijinshu.kefu" as a behavior string; the table is not read.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingTJGJSTable;
import com.evtanix.middleware.MiddlewareProxy;

public class TJGJSKefuClickListener implements View.OnClickListener {
	final HangQingTJGJSTable owner;
	final String url;
	final String username;
	
	public TJGJSKefuClickListener(HangQingTJGJSTable table, String url, String username) {
		this.owner = table;
		this.url = url;
		this.username = username;
	}

	public void onClick(View v) {
		KefuHelper.openKefu(url, username, 2369);
        MiddlewareProxy.saveBehaviorStr("shouye_guijinshu.kefu");
	}
}
