/*
 * Fills a static table indexed by Orientation ordinal, with HORIZONTAL set to 1, VERTICAL set to 2
 * and any other constant left at 0.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// Maps PullToRefreshBase.Orientation ordinals to switch case numbers
class OrientationSwitchMap {
    static final int[] ORIENTATION_CASES = new int[PullToRefreshBase.Orientation.values().length];

    static {
        // Each entry has its own try, so a missing constant leaves only its own slot at 0.
        try {
            ORIENTATION_CASES[PullToRefreshBase.Orientation.HORIZONTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ORIENTATION_CASES[PullToRefreshBase.Orientation.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
