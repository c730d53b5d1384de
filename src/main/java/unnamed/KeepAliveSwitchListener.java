/*
 * Switch listener that stores the auto keep-alive choice in preferences and reports a behavior
 * event.
 */
package unnamed;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.view.HXSwitchButton;

public class KeepAliveSwitchListener implements OnSwitchChangedListener {

	final SystemConfig config;

	public KeepAliveSwitchListener(SystemConfig config) {
		this.config = config;
	}

	@Override
	public void onChanged(HXSwitchButton switchBtn, boolean checkState) {
		PreferenceUtil.putBoolean(this.config.getContext(),
				"_sp_config_transaction", "is_trans_auto_keep_alive",
				checkState);
		// The event name ends in ".open" or ".close" according to the new switch state.
		BehaviorReporter.reportText(String.format(
				"zidongchonglian.%s",
				new Object[] { checkState ? "open" : "close" }));
	}

}
