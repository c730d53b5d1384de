package unnamed;

import java.util.HashMap;

import com.evtanix.android.component.webjs.SaveExtraStatInfo;

/**
 * Keeps the statistics values a page sent as the current page's extra values.
 */
public class DelayedStatTask implements Runnable {

	final SaveExtraStatInfo statInfo;
	private final HashMap values;

	public DelayedStatTask(SaveExtraStatInfo statInfo, HashMap values) {
		this.statInfo = statInfo;
		this.values = values;
	}

	@Override
	public void run() {
		if (values != null) {
			BehaviorReporter.setPageMap(values);
		}
	}
}
