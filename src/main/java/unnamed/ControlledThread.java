package unnamed;

/**
 * A background (daemon) thread that runs until stopThread is called and tells whether its loop is
 * still running.
 */
public class ControlledThread extends Thread {

	private volatile boolean stopped;
	private volatile boolean running;

	public ControlledThread(String threadName) {
		super(threadName);
		setDaemon(true);
	}

	public boolean isStopped() {
		return stopped;
	}

	public boolean isRunning() {
		return running;
	}

	protected void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Asks the loop to end and wakes the thread from any wait.
	 */
	public void stopThread() {
		stopped = true;
		interrupt();
	}
}
