package unnamed;

/**
 * A page around a web view that shows the share banner a web page asks for (InitShare).
 */
public interface BannerHost {

	/**
	 * @param showFlag how the banner is laid out
	 * @param title title of what is shared
	 * @param url address of what is shared
	 * @param actionKey key under which the shared item is kept
	 */
	void displayBanner(int showFlag, String title, String url, String actionKey);
}
