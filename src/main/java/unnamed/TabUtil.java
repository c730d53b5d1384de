package unnamed;

import java.util.List;

/**
 * Remembers the tab last chosen on stock pages and reports tab choices.
 */
public class TabUtil {
    private static int savedTabId = -1;

    public static void saveTabId(int tabId) {
        savedTabId = tabId;
    }

    /**
     * Index of the tab last chosen, 0 when the list does not have it.
     */
    public static int findDefaultIndex(List tabList) {
        if (tabList != null) {
            for (int i = 0; i < tabList.size(); i++) {
                if (((TabInfo) tabList.get(i)).getId() == savedTabId) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Whether a page may open with its tab bar at the top.
     */
    public static boolean isTopModeEnabled() {
        return true;
    }

    /**
     * Keeps the chosen tab for the next stock page and reports it.
     */
    public static void reportTabSelected(TabInfo tab) {
        if (tab != null) {
            saveTabId(tab.getId());
            if (tab.getStatName() != null) {
                BehaviorReporter.reportText("tab." + tab.getStatName());
            }
        }
    }
}
