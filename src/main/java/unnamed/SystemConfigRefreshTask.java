/*
 * Runnable wrapper so SystemConfig.refresh for this config can be posted to a thread or queue.
 */
package unnamed;

import com.evtanix.android.component.v14.SystemConfig;

public class SystemConfigRefreshTask implements Runnable {

	final SystemConfig config;

	public SystemConfigRefreshTask(SystemConfig config) {
		this.config = config;
	}

	@Override
	public void run() {
		SystemConfig.refresh(this.config);
	}

}
