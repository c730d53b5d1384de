package unnamed;

/**
 * Save the status for pages that support the status to change.
 */
public interface PageStateSaver {

	/**
	 * Save the status of the page when changed.
	 */
	public void savePageState();
	
}
