package unnamed;

/**
 * Told when the focused page of a page queue changes.
 */
public interface PageQueueFocusListener {

	/**
	 * @param operateToken
	 *            what changed the focus
	 * @param oldFocusPageID
	 *            the page focused before
	 * @param focusPageID
	 *            the page focused now
	 */
	void pageQueueFocusPageChange(int operateToken, int oldFocusPageID, int focusPageID);
}
