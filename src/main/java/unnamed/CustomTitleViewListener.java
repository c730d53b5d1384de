package unnamed;

/**
 * Shows the address a Browser starts loading in a page's own title.
 */
public interface CustomTitleViewListener {

	void updateCustomTitleView(String title);
}
