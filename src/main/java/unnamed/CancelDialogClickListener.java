/*
 * Click listener that closes the dialog the given system config screen returns from
 * SystemConfig.getDialog.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.v14.SystemConfig;

public class CancelDialogClickListener implements View.OnClickListener {

	final SystemConfig config;

	public CancelDialogClickListener(SystemConfig config) {
		this.config = config;
	}

	@Override
	public void onClick(View view) {
		SystemConfig.getDialog(this.config).dismiss();
	}

}
