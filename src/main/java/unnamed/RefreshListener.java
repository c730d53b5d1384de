package unnamed;

/**
 * Listener of the project's pull-to-refresh lists.
 */
public interface RefreshListener {
	/** Pull down from the top: refresh with the newest items. */
	int REFRESH_NEWER = 1;
	/** Pull up from the bottom: load older items. */
	int REFRESH_OLDER = 2;

	/**
	 * @param refreshType {@link #REFRESH_NEWER} or {@link #REFRESH_OLDER}
	 */
	void onRefresh(int refreshType);
}
