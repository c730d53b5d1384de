package unnamed;

/**
 * Implemented by views whose title bar can be refreshed.
 */
public interface TitleBarRefreshable {
    /**
     * Refresh the title bar
     */
    public void refreshTitleBar();
}
