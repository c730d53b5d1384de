package unnamed;

/**
 * An answer from the quote or trade server, as RequestReceiver clients see it.
 */
public interface Response {

	/**
	 * The page id of the request this answers.
	 */
	int getRequestId();
}
