package unnamed;

/**
 * Told on the main thread when the state of the quote and trade connection changes.
 */
public interface CommunicationStatusListener {

	/**
	 * @param state
	 *            CommunicationService.STATE_CONNECTING, STATE_CONNECTED or STATE_DISCONNECTED
	 */
	void onCommunicationStatusChanged(int state);
}
