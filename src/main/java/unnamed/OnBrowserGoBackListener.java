package unnamed;

/**
 * Told when a Browser went back in its history.
 */
public interface OnBrowserGoBackListener {

	void onGoBack(boolean back);
}
