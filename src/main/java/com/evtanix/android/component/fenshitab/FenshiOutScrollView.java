package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.evtanix.android.component.AnimationLabelNaviBar;
import com.evtanix.plat.android.R;

import unnamed.ScrollModeListener;

/**
 * The scrolling body of a stock page: headline, chart and the tab layout under them. Once the tab
 * bar of the tab layout reaches the top the page is in top view mode: the current tab's content
 * scrolls by itself and the page's floating tab bar shows. When the headline leaves the screen the
 * title bar shows the quote.
 */
public class FenshiOutScrollView extends ScrollView {
    private AnimationLabelNaviBar titleBar;
    private boolean topViewMode;

    public FenshiOutScrollView(Context context) {
        super(context);
    }

    public FenshiOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFenShiTitleBarTextChangeListener(AnimationLabelNaviBar titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * Scroll position at which the tab layout reaches the top, or -1 without one or before it is
     * laid out.
     */
    private int getTabTop() {
        TabLayout layout = findTabLayout(this);
        if (layout == null || !layout.isLaidOut()) {
            return -1;
        }
        int top = 0;
        for (View v = layout; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top;
    }

    private static TabLayout findTabLayout(View view) {
        if (view instanceof TabLayout) {
            return (TabLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TabLayout found = findTabLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scrolls until the tab bar is at the top; with ignoreOverScroll the content of the tab is
     * not told that the page went past its end.
     */
    public void smoothScrollToTopMode(boolean ignoreOverScroll) {
        int tabTop = getTabTop();
        if (tabTop >= 0) {
            smoothScrollTo(0, tabTop);
            if (!ignoreOverScroll) {
                ScrollModeListener listener = getScrollListener();
                if (listener != null) {
                    listener.notifyParentOverScroll(false);
                }
            }
        }
    }

    /**
     * Tells the current tab content and the floating tab bar whether the page is in top view mode.
     */
    public void notifyTopViewMode() {
        int tabTop = getTabTop();
        topViewMode = tabTop >= 0 && getScrollY() >= tabTop;
        ScrollModeListener listener = getScrollListener();
        if (listener != null) {
            listener.notifyTopViewMode(topViewMode);
        }
        if (getParent() instanceof FenshiFrameLayout) {
            TabBar topBar = ((FenshiFrameLayout) getParent()).getTopBar();
            if (topBar != null) {
                topBar.setVisibility(topViewMode ? View.VISIBLE : View.GONE);
            }
        }
    }

    private ScrollModeListener getScrollListener() {
        TabLayout layout = findTabLayout(this);
        TabContentView content = layout != null ? (TabContentView) layout.findViewById(R.id.tabcontentview) : null;
        return content != null ? content.getCurrentScrollListener() : null;
    }

    /**
     * The tab's content is at least as tall as the page under the tab bar, so that a short tab (a
     * forum of a few posts) still scrolls its tab bar to the top, into top view mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TabLayout layout = findTabLayout(this);
        View bar = layout != null ? layout.findViewById(R.id.tabbar) : null;
        View content = layout != null ? layout.findViewById(R.id.tabcontentview) : null;
        if (bar != null && content != null) {
            int least = MeasureSpec.getSize(heightMeasureSpec) - bar.getHeight();
            if (content.getMinimumHeight() != least) {
                content.setMinimumHeight(least);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (titleBar != null && getChildCount() > 0) {
            ViewGroup content = getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
            View headline = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
            titleBar.onTitleBarTextChange(headline != null && t > headline.getBottom());
        }
        int tabTop = getTabTop();
        if (tabTop >= 0 && (t >= tabTop) != topViewMode) {
            notifyTopViewMode();
        }
        // scrolled down to the page's end, the end of the tab's list: the tab's content loads more
        ScrollModeListener listener = t > oldt && !canScrollVertically(1) ? getScrollListener() : null;
        if (listener != null) {
            listener.notifyParentOverScroll(true);
        }
    }
}
