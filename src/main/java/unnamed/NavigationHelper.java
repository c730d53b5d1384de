package unnamed;

/**
 * Helps page switches into and out of the group of stock pages with inner tabs.
 */
public class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Forgets the inner tab last selected on the stock pages, so the next one opens on its
     * default tab.
     */
    public static void resetTabState() {
        TabUtil.saveTabId(-1);
    }
}
