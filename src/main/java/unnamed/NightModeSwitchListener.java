/*
 * Switch listener that applies night mode through SystemConfig and reports the change as a
 * behavior event.
 */
package unnamed;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.view.HXSwitchButton;

public class NightModeSwitchListener implements OnSwitchChangedListener {

	final SystemConfig config;

	public NightModeSwitchListener(SystemConfig config) {
		this.config = config;
	}

	@Override
	public void onChanged(HXSwitchButton switchBtn, boolean checkState) {
		SystemConfig.setNightMode(this.config, checkState);
		// A checked state gives the ".open" suffix and an unchecked one ".close".
		BehaviorReporter.reportText(String.format(
				"yejianmoshi.%s",
				new Object[] { checkState ? "open" : "close" }));
	}

}
