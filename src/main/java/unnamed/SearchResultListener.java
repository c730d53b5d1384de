package unnamed;

/**
 * A page with a stock search whose result lists may ask it to put its soft keyboard away.
 */
public interface SearchResultListener {

	/**
	 * @return true when the keyboard was showing and is hidden now
	 */
	boolean hideSoftKeyboard();
}
