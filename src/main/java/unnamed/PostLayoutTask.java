package unnamed;

import com.evtanix.android.component.fenshitab.TabBar;
import com.evtanix.android.component.fenshitab.TabLayout;

import java.util.List;

/**
 * Runs once a tab layout has its tabs: gives the page's floating tab bar the same tabs and
 * performs the scroll the jump asked for.
 */
public class PostLayoutTask implements Runnable {
    private final TabLayout layout;
    private final List tabList;
    private final int index;

    public PostLayoutTask(TabLayout layout, List tabList, int index) {
        this.layout = layout;
        this.tabList = tabList;
        this.index = index;
    }

    @Override
    public void run() {
        TabBar topBar = layout.findTabBar(layout);
        if (topBar != null) {
            topBar.initViews(tabList, index);
        }
        layout.scheduleScroll();
    }
}
