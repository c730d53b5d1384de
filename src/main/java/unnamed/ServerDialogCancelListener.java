/*
 * Click listener that dismisses the config's server dialog and changes nothing else.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.v14.SystemConfig;

public class ServerDialogCancelListener implements View.OnClickListener {

	final SystemConfig config;

	public ServerDialogCancelListener(SystemConfig config) {
		this.config = config;
	}

	@Override
	public void onClick(View view) {
		SystemConfig.getServerDialog(this.config).dismiss();
	}

}
