/*
 * Runnable that has ControllerManager create its controllers; the Hexin reference is stored but
 * not used.
 */
package unnamed;

import com.evtanix.plat.android.Hexin;

public class StartupTaskRunnable implements Runnable {
	final Hexin hexin;

	public StartupTaskRunnable(Hexin hexin) {
		this.hexin = hexin;
	}

	@Override
	public void run() {
		ControllerManager.getInstance().createControllers();

	}
}
