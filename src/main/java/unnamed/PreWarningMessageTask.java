package unnamed;

/**
 * Shows the server's message about a quote asked for an alert as a toast.
 */
public class PreWarningMessageTask implements Runnable {
	final PreWarningDataReceiver receiver;
	final String message;

	public PreWarningMessageTask(PreWarningDataReceiver receiver, String message) {
		this.receiver = receiver;
		this.message = message;
	}

	@Override
	public void run() {
		ToastMaker.makeText(receiver.view.getContext(), message, 2000, 0).show();
	}
}
