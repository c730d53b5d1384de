package unnamed;

/**
 * Told by a browser page that was opened for it (CommonBrowserLayout) when that page leaves the
 * screen and when it is closed.
 */
public interface ActionCallback2 {

	void onBackground();

	void onRemove();
}
