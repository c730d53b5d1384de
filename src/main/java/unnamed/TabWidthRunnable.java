package unnamed;

import com.evtanix.android.component.fenshitab.TabBar;
import com.evtanix.util.HexinUtils;

/**
 * Once a tab bar is laid out, scrolls it so its selected tab is in the middle of the window.
 */
public class TabWidthRunnable implements Runnable {
    private final TabBar tabBar;
    private final int tabWidth;

    public TabWidthRunnable(TabBar tabBar, int tabWidth) {
        this.tabBar = tabBar;
        this.tabWidth = tabWidth;
    }

    @Override
    public void run() {
        int center = tabBar.getSelectedIndex() * tabWidth + tabWidth / 2;
        tabBar.setParentScrollToOnX(Math.max(center - HexinUtils.getWindowWidth() / 2, 0));
    }
}
