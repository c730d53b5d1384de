package unnamed;

/**
 * Told by ForegroundRegistry when the bound trade accounts have been synchronised, so a trade page
 * in front can show the fresh data.
 */
public interface ForegroundListener {

	void notifySyncSucc();
}
