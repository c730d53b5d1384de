/*
 * Merges one pushed server message into the manager's cache, then persists it and logs the
 * resulting state, in that order.
 */
package unnamed;

/**
 * Created by onMessageReceived and posted to the main-looper handler, so each merge runs on that
 * thread.
 */
class MergeTask implements Runnable {
	final MessageCenterManager mgr;
	final String message;

	MergeTask(MessageCenterManager mgr, String message) {
		this.mgr = mgr;
		this.message = message;
	}

	@Override
	public void run() {
		Logger.debug("MsgCenterPushManager", this.message);
		this.mgr.mergeServerMessage(this.message);
		this.mgr.saveToPrefs();
		this.mgr.logState("MERGE");
	}
}
