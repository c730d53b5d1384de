/*
 * Maps pull-to-refresh Mode ordinals to switch case numbers. PULL_FROM_END maps to 1,
 * PULL_FROM_START to 2, and every other mode stays 0.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullModeSwitchMap {
    public static final int[] MODE_CASES = new int[PullToRefreshBase.Mode.values().length];

    static {
        // A NoSuchFieldError is swallowed, so an absent constant leaves its slot at 0.
        try {
            MODE_CASES[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
