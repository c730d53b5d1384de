package unnamed;

/**
 * Told how the profit analysis server's job of an account goes: status "0" done, "1" still
 * running, anything else failed.
 */
public interface JobStatusListener {

	void notifyJobStatus(String status, String stepName);

	void notifyJobStatusError(String exception);
}
