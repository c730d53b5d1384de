/*
 * Finds its floating TabBar and FenshiOutScrollView among its direct children each time they are
 * needed, and uses them to scroll the page to top view mode or to its header and to apply the
 * theme.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * Frame of a stock page: the scrolling body and, over it, the tab bar that floats at the top in
 * top view mode.
 */
public class FenshiFrameLayout extends FrameLayout {
    public FenshiFrameLayout(Context context) {
        super(context);
    }

    public FenshiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The floating tab bar, a direct child, or null.
     */
    public TabBar getTopBar() {
        // Searches only direct children; the first TabBar found wins, and nested ones are not
        // seen.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TabBar) {
                return (TabBar) getChildAt(i);
            }
        }
        return null;
    }

    private FenshiOutScrollView getScrollView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FenshiOutScrollView) {
                return (FenshiOutScrollView) child;
            }
        }
        return null;
    }

    public void scroll2TopViewMode(boolean ignoreOverScroll) {
        FenshiOutScrollView scrollView = getScrollView();
        // Without a FenshiOutScrollView child, this and scroll2PageHeaderView do nothing.
        if (scrollView != null) {
            scrollView.smoothScrollToTopMode(ignoreOverScroll);
        }
    }

    public void scroll2PageHeaderView() {
        FenshiOutScrollView scrollView = getScrollView();
        if (scrollView != null) {
            // Scroll position 0 brings the top of the scrolling body, the page header, into view.
            scrollView.smoothScrollTo(0, 0);
        }
    }

    public void initTheme() {
        // The frame's background is set first; the top bar then applies its own theme, and it is
        // skipped when absent.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        TabBar topBar = getTopBar();
        if (topBar != null) {
            topBar.initTheme();
        }
    }
}
