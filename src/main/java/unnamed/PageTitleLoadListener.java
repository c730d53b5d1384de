package unnamed;

/**
 * Receives the title of the page a Browser loaded.
 */
public interface PageTitleLoadListener {

	void onPageTitleLoaded(String title);
}
