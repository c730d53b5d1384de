package unnamed;

/**
 * The temporary passport of a user who has not signed in: the PC sync number kept for it links
 * the device to the self-selected stocks the server keeps under that number.
 */
public class TempPassportManager {

	private static final TempPassportManager instance = new TempPassportManager();

	private TempPassportManager() {
	}

	public static TempPassportManager getInstance() {
		return instance;
	}

	/**
	 * Takes the self-selected stocks kept under the sync number.
	 */
	public void applySyncNumber(String syncNumber) {
		StockSyncManager.getInstance().sync("synchno=" + syncNumber);
	}
}
