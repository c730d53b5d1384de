/*
 * One-shot timer task: its run sends a fixed middleware request, then cancels the application's
 * Timer, clears the stored reference and flags the timer as done.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.util.TimerTask;

public class HexinAppTimerTask extends TimerTask {
	
	final HexinApplication application;
	
	public HexinAppTimerTask(final HexinApplication app) {
		super();
		this.application = app;
	}
	
	/*
	 * 发送请求后取消并清空定时器
	 */
	@Override
	public void run() {
		MiddlewareProxy.request(2680,
				1817,
				-1, "reqctrl=2021", true, true);
		HexinApplication.getTimer(this.application).cancel();
		HexinApplication.setTimer(this.application, null);
		HexinApplication.setTimerDone(this.application, true);
	}
}
