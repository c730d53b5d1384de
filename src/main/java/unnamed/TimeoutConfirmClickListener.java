/*
 * Confirm handler for the timeout picker that stores the picked position on the config, saves the
 * matching timeout value to preferences, and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.component.v14.SystemSettingLoginLength;

public class TimeoutConfirmClickListener implements View.OnClickListener {

	final SystemConfig config;
	final SystemSettingLoginLength lengthSelector;

	public TimeoutConfirmClickListener(SystemConfig config,
			SystemSettingLoginLength lengthSelector) {
		this.config = config;
		this.lengthSelector = lengthSelector;
	}

	@Override
	public void onClick(View v) {
		this.config.selectedPosition = this.lengthSelector.getCurrentPisiont();
		// The saved value is the Integer the timeout map holds for that position, not the position
		// itself.
		PreferenceUtil.putInt(this.config.getContext(), "_sp_quitweituo_timeout",
				"quitweituo_timeout", ((Integer) SystemConfig.getTimeoutMap(this.config)
						.get(this.config.selectedPosition)).intValue());
		SystemConfig.getDialog(this.config).dismiss();
	}

}
