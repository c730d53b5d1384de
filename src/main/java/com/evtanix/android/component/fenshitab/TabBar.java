/*
 * Builds a horizontal strip of tabs from a list of TabInfo entries, with a 1-pixel divider between
 * neighbouring tabs and a line above and below the strip. It keeps the selected index and paints
 * the backgrounds to match. On a tap it scrolls the parent HorizontalScrollView toward the tapped
 * tab, then passes the click to the registered listeners. onFinishInflate must run before
 * initTheme or initViews, because both use the views it looks up. initViews rebuilds the strip,
 * applies the theme and then posts a TabWidthRunnable with the computed tab width.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.TabClickListener;
import unnamed.TabInfo;
import unnamed.TabItemFactory;
import unnamed.TabWidthRunnable;
import com.evtanix.plat.android.R;

public class TabBar extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "TabBar";

    private View topDivider;
    private View bottomDivider;
    private LinearLayout tabContainer;

    /**
     * BaseTabItem views in tab order, so position i is tab index i; onClick reads that index from
     * the clicked view's Integer tag.
     */
    private List tabItems;
    /**
     * Always one shorter than tabItems; initTheme recolours these without rebuilding them.
     */
    private List dividers;//各tab之间的分割线
    /**
     * Created on the first addTabClickListener call, so it stays null until then.
     */
    private List clickListeners;//点击tab项的监听者

    /**
     * setSelectIndex writes this field without repainting; onClick and setIndexAndChangeBg update
     * it together with the backgrounds.
     */
    private int selectedIndex;//当前选中索引值
    /**
     * Used by scrollToTab as extra margin so the target tab is not left at the exact centre line.
     */
    private int tabPadding;//左右padding值

    private TabItemFactory tabAdapter = new TabItemFactory(this);//用于生成tabitem的辅助类

    public TabBar (Context context) {
        super(context);
    }
    public TabBar (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topDivider = findViewById(R.id.fs_topdivider);
        bottomDivider = findViewById(R.id.fs_bottomdivider);
        tabContainer = (LinearLayout) findViewById(R.id.tabcontainer);
        // Density-scaled 40 dp; for example, density 2.75 gives 110 px, and the int cast drops any
        // fraction.
        tabPadding = (int) (40 * DensityUtil.density);
    }

    /**
     * Both lists are null before the first initViews, and then only the frame and background
     * colours change. Otherwise each item gets the selected or default background depending on
     * whether its index equals selectedIndex.
     */
    public void initTheme() {
        int color = ThemeManager.getColor(getContext(),
                R.color.dlg_group_name_fg_color);
        topDivider.setBackgroundColor(color);
        bottomDivider.setBackgroundColor(color);

        int bgColor = ThemeManager.getColor(getContext(),
                R.color.navibar_bg_color);
        tabContainer.setBackgroundColor(bgColor);
        setBackgroundColor(bgColor);

        int size = 0;
        if (this.tabItems != null) {
            size = this.tabItems.size();
            for (int i = 0; i < size; ++i) {
                if (i == selectedIndex) {
                    ((BaseTabItem) this.tabItems.get(i)).setSelectedBg();
                } else {
                    ((BaseTabItem) this.tabItems.get(i)).setDefaultBg();
                }
            }
        }
        if (this.dividers != null) {
            size = this.dividers.size();
            for (int i = 0; i < size; ++i) {
                ((View) this.dividers.get(i)).setBackgroundColor(color);
            }
        }
    }

    /**
     * A null or empty list returns at once and leaves the current tabs and selection untouched.
     * Otherwise both lists are reused and cleared, new items are created, and the container is
     * refilled as tab, divider, tab, and so on.
     */
    public void initViews(List tabInfos, int selectedIndex) {
        if (tabInfos == null || tabInfos.size() == 0) {
            return;
        }
        this.selectedIndex = selectedIndex;
        if (this.tabItems == null) {
            this.tabItems = new ArrayList();
        } else {
            this.tabItems.clear();
        }

        if (this.dividers == null) {
            this.dividers = new ArrayList();
        } else {
            this.dividers.clear();
        }

        int count = tabInfos.size();
        // A list with exactly one entry creates its item with style argument 2; longer lists
        // create every item with 1.
        if (count == 1 && tabInfos.get(0) != null) {
            BaseTabItem item = this.tabAdapter.createTabItem(0,
                    2, ((TabInfo) tabInfos.get(0)).getName());
            this.tabItems.add(item);
        } else {
            for (int i = 0; i < count; ++i) {
                TabInfo tabInfo = (TabInfo) tabInfos.get(i);
                BaseTabItem tabItem = this.tabAdapter.createTabItem(i,
                        1, tabInfo.getName());
                this.tabItems.add(tabItem);
            }
        }

        // Clears the old tabs and dividers from the container; without this, each call would
        // append another full set.
        this.tabContainer.removeAllViews();
        int tabItemCount = this.tabItems.size();
        int tabItemWidth = calcTabWidth(tabItemCount);
        int lineHeight = getResources().getDimensionPixelSize(
                R.dimen.toolbar_tab_line_height);
        int color = ThemeManager.getColor(getContext(),
                R.color.dlg_group_name_fg_color);
        // Stops one short so dividers fall only between tabs; 3 tabs give tab, divider, tab,
        // divider, tab, which is 2 dividers.
        for (int i = 0; i < tabItemCount - 1; ++i) {
            BaseTabItem tabItem = (BaseTabItem) this.tabItems.get(i);
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    tabItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            this.tabContainer.addView(tabItem, tabParams);

            View divider = new View(getContext());
            divider.setBackgroundColor(color);
            // 1 px wide and one tab-line height tall; the CENTER gravity centres it vertically
            // inside the full-height row.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    1, lineHeight);
            dividerParams.gravity = Gravity.CENTER;
            this.tabContainer.addView(divider, dividerParams);
            this.dividers.add(divider);
        }

        // The last tab is added after the loop so no divider trails it; with a single tab the loop
        // body never runs.
        BaseTabItem tabItem = (BaseTabItem) this.tabItems.get(tabItemCount - 1);
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                tabItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        this.tabContainer.addView(tabItem, tabParams);

        // Applies the selected background to selectedIndex, which was set above, along with the
        // divider colours.
        initTheme();
        // Posted so the runnable runs after the views added here have gone through layout.
        post(new TabWidthRunnable(this, tabItemWidth));
    }

    /**
     * Uses the minimum tab width unless all tabs fit in the window, in which case the window width
     * is split evenly. With a minimum of 200 and a window of 1080, 4 tabs need 800 and so get 1080
     * / 4 = 270 each. 6 tabs would need 1200 and keep 200 each, making the strip wider than the
     * window so it scrolls.
     */
    private int calcTabWidth(int items) {
        int tabMinWidth =
                getResources().getDimensionPixelSize(R.dimen.toolbar_tab_min_width);
        if (items > 0) {
            int windowWidth = HexinUtils.getWindowWidth();
            if (tabMinWidth * items <= windowWidth) {
                tabMinWidth = windowWidth / items;
            }
        }
        return tabMinWidth;
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag are ignored.
        if ((v.getTag() instanceof Integer)) {
            int newIndex = ((Integer) v.getTag()).intValue();
            // With no listeners registered, nothing changes: no scroll, no highlight and no
            // callbacks.
            if (this.clickListeners != null && this.clickListeners.size() > 0) {
                // The old index is captured here because setIndexAndChangeBg overwrites the field
                // before the listeners are called.
                int selectedIndex = this.selectedIndex;
                scrollToTab(selectedIndex, newIndex);
                setIndexAndChangeBg(newIndex);
                // Each listener receives onTabClick and then, if the index changed, onTabChange,
                // before the next listener runs; addTabClickListener puts a TabContentView first.
                for (Iterator it = this.clickListeners.iterator(); it.hasNext(); ) {
                    TabClickListener listener = (TabClickListener) it.next();
                    listener.onTabClick(this, newIndex);
                    if (selectedIndex != newIndex) {
                        listener.onTabChange(this, selectedIndex, newIndex);
                    }
                }
            }
        }
    }


    /**
     * This and the next two helpers act only when the direct parent is a HorizontalScrollView;
     * otherwise they do nothing or return 0.
     */
    public void scrollToOrigin() {
        HorizontalScrollView parent = getParentScrollView();
        if (parent != null){
            parent.scrollTo(0, 0);
        }
    }

    public int getParentScrollX() {
        HorizontalScrollView parent = getParentScrollView();
        return parent != null ? parent.getScrollX() : 0;
    }

    public void setParentScrollToOnX(int scrollX) {
        HorizontalScrollView parent = getParentScrollView();
        if (parent != null) {
            parent.scrollTo(scrollX, 0);
        }
    }

    /**
     * Compares the tapped tab's on-screen x with the middle of the window. For a tab to the right
     * on a 1080 px window with 110 px padding, x = 900 gives 900 - 540 + 110 = 470, so the strip
     * scrolls forward by 470 unless it is already at the end.
     */
    private void scrollToTab(int lastIndex, int tabIndex) {
        HorizontalScrollView parent = getParentScrollView();
        if (parent != null) {
            int tabOnScreenX = getTabScreenX(tabIndex);
            if (tabIndex > lastIndex) {
                int diff = (tabOnScreenX - HexinUtils.getWindowWidth() / 2)
                        + tabPadding;
                if (diff > 0 && !isScrolledToEnd()) {
                    parent.smoothScrollTo(diff + parent.getScrollX(), 0);
                }

            } else if (tabIndex < lastIndex) {
                // Going left, x = 100 gives 540 - 100 - 110 = 330, so the strip scrolls back by
                // 330, but only while it is scrolled past 0.
                int diff = HexinUtils.getWindowWidth() / 2
                        - tabOnScreenX - tabPadding;
                // -1 means the tab view could not be found, and that case is skipped.
                if (tabOnScreenX != -1 && diff > 0 && parent.getScrollX() > 0) {
                    parent.smoothScrollTo(parent.getScrollX() - diff, 0);
                }
            }
        }
    }

    /**
     * Returns -1 when the index has no tab view.
     */
    private int getTabScreenX(int tabIndex) {
        int x = -1;
        View targetView = getTabView(tabIndex);
        if (targetView != null) {
            int[] xy = new int[2];
            targetView.getLocationOnScreen(xy);
            x = xy[0];
        }
        return x;
    }

    private View getTabView(int tabIndex) {
        if ((tabItems != null) && (tabItems.size() > tabIndex) && (tabIndex >= 0)) {
            return (View) tabItems.get(tabIndex);
        }
        return null;
    }

    private HorizontalScrollView getParentScrollView() {
        return (getParent() instanceof HorizontalScrollView) ? (HorizontalScrollView) getParent()
                : null;
    }

    /**
     * The largest scroll offset is the bar width minus the window width. When the bar is narrower
     * than the window that value is negative and never matches, so the result is false.
     */
    private boolean isScrolledToEnd() {
        boolean result = false;
        HorizontalScrollView parent = getParentScrollView();
        if (parent != null) {
            int currentWidth = getWidth();
            int viewWidth = HexinUtils.getWindowWidth();
            int max = currentWidth - viewWidth;
            result = parent.getScrollX() == max;
        }
        return result;
    }

    /**
     * Also false before initViews has created tabItems.
     */
    private boolean isValidIndex(int index) {
    	return index >= 0 && this.tabItems != null && this.tabItems.size() > index;
    }

    /**
     * An out-of-range index is ignored. Tapping the already selected tab only re-applies its
     * selected background.
     */
    public void setIndexAndChangeBg(int newIndex) {
        if (isValidIndex(newIndex)) {
            if(newIndex != this.selectedIndex){
            	((BaseTabItem) this.tabItems.get(this.selectedIndex)).setDefaultBg();
	            ((BaseTabItem) this.tabItems.get(newIndex)).setSelectedBg();
	            this.selectedIndex = newIndex;
            }else{
            	((BaseTabItem) this.tabItems.get(newIndex)).setSelectedBg();
            }
        }
    }

    /**
     * Null and duplicate listeners are ignored. A TabContentView goes to the front of the list so
     * the content switches before the other listeners hear about the tap.
     */
    public void addTabClickListener(TabClickListener listener) {
        if (this.clickListeners == null) {
            this.clickListeners = new ArrayList();
        }
        if ((listener != null) && (!this.clickListeners.contains(listener))) {
            if (listener instanceof TabContentView) {
                this.clickListeners.add(0, listener);
            } else {
                this.clickListeners.add(listener);
            }
        }
    }

    /**
     * Removes every listener, including the content view that TabLayout registers.
     */
    public void removeTabClickListener() {
        if (this.clickListeners != null){
            this.clickListeners.clear();
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * The new index shows only on the next initTheme or setIndexAndChangeBg call.
     */
    public void setSelectIndex(int index){
    	this.selectedIndex = index;
    }
}
