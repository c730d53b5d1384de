package unnamed;

/**
 * Told when a payment made in a web page succeeded.
 */
public interface PayCallback {

	void notifyPaySuccess();
}
