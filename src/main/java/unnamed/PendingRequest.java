/*
 * Mutable holder of one request with its message, status, retry flag and result listener.
 */
package unnamed;

public class PendingRequest {
	public BrokerAccountGroup request;

	public String message;

	public int status = 0;

	public boolean retryFlag = false;

	public LoginResultListener2 resultData = null;
}
