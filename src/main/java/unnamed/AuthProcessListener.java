package unnamed;

/**
 * Told on the main thread how a sign-in submitted through CommunicationService goes.
 */
public interface AuthProcessListener {

	/**
	 * @param state
	 *            AuthNetWorkClientTask.STATE_STARTED, STATE_SUCCESS or STATE_FAILED
	 * @param message
	 *            the server's message on failure, else null
	 */
	void onAuthProcess(int state, String message);
}
