/*
 * Timer task that calls refresh on its AnimationSwitch owner each time the timer fires.
 */
package unnamed;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

	final AnimationSwitch owner;

	RefreshTimerTask(final AnimationSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.refresh();
	}

}
