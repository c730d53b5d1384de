package unnamed;

/**
 * Shows the loading state of a Browser in place of its own progress dialog.
 */
public interface WebViewProgressListener {

	void notifyShowProgressBar();

	void notifyDismissProgressBar();
}
