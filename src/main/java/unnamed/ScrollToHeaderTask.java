package unnamed;

import com.evtanix.android.component.fenshitab.TabLayout;

/**
 * Scrolls the page of a tab layout back to its header.
 */
public class ScrollToHeaderTask implements Runnable {
    private final TabLayout layout;

    public ScrollToHeaderTask(TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.scrollParentsToHeader(layout);
    }
}
