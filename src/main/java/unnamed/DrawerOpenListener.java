package unnamed;

/**
 * Told when a sliding drawer has opened.
 */
public interface DrawerOpenListener {
	void onDrawerOpened();
}
