package unnamed;

/**
 * Told when a Browser has loaded a page.
 */
public interface PageLoadFinishedListener {

	void onLoadFinished(String title, String url);
}
