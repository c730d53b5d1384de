package unnamed;

/**
 * A part of a tab's content that scrolls by itself once the tab bar has reached the top of the
 * page (top view mode) and leaves scrolling to the page before that.
 */
public interface ScrollModeListener {
    void notifyTopViewMode(boolean topViewMode);

    /**
     * The page is scrolled past its end (true) or back within it.
     */
    void notifyParentOverScroll(boolean overScroll);
}
