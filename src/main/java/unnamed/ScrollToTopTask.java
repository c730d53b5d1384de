package unnamed;

import com.evtanix.android.component.fenshitab.TabLayout;

/**
 * Scrolls the page of a tab layout until its tab bar is at the top.
 */
public class ScrollToTopTask implements Runnable {
    private final TabLayout layout;

    public ScrollToTopTask(TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.scrollParentsToTop(layout, false);
    }
}
