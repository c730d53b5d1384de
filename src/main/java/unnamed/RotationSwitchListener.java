/*
 * Switch listener that writes the system auto-rotation setting, 1 for on and 0 for off, and
 * reports the change as a behavior event.
 */
package unnamed;

import android.provider.Settings;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.view.HXSwitchButton;

public class RotationSwitchListener implements OnSwitchChangedListener {

	final SystemConfig config;

	public RotationSwitchListener(SystemConfig config) {
		this.config = config;
	}

	@Override
	public void onChanged(HXSwitchButton switchBtn, boolean checkState) {
		// Writing this system setting needs the platform's write-settings permission.
		Settings.System.putInt(this.config.getContext().getContentResolver(),
				"accelerometer_rotation", checkState ? 1 : 0);
		BehaviorReporter.reportText(String.format(
				"xuanzhuanpingmu.%s",
				new Object[] { checkState ? "open" : "close" }));
	}

}
