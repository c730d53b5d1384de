package unnamed;

/**
 * What a trade login page is opened with: the broker account group to log in to, a message to
 * show, the action to take after logging in, whether a cached login may be retried, and who to
 * tell the result.
 */
public class RequestData {

	public BrokerAccountGroup request;
	public String message;
	public int status;
	public boolean retryFlag;
	public LoginResultListener2 resultData;
}
