package unnamed;

/**
 * Told the market's status and the time it was last updated, as the server answers them.
 */
public interface ZtListener {

	/**
	 * @param valueZT
	 *            the status: its third character is '1' on a trading day
	 */
	void onReceiveZT(String valueZT);

	/**
	 * @param millionTimeMillis
	 *            when the market data was last updated, in milliseconds
	 */
	void onReceiveZTUpdateTime(long millionTimeMillis);
}
