/*
 * A Browser placed inside a tab that passes top-view-mode and parent over-scroll notifications to
 * a TopViewHandler created at inflate time. When attached, it records its TabCommonBrowserLayout
 * parent and the refresh button of the enclosing GGBasePage. On most pages it measures with
 * unbounded height so the content takes its natural height. On two specific page ids it instead
 * fixes its height to the screen space left below the tab bar, title bar, margin and status bar,
 * and lowers the layout's minimum height to match.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.component.v14.GGBasePage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.ScrollModeListener;
import unnamed.TopViewHandler;
import unnamed.UiManager;
import com.evtanix.plat.android.R;

/**
 * Tab内嵌的Brower，滚动适应
 *
 */


public class TabBrower extends Browser implements ScrollModeListener{

    public static final String TAG = "TabBrower";
    /**
     * Set only when the direct parent is a TabCommonBrowserLayout; otherwise null, which disables
     * the fixed-height branch of onMeasure.
     */
    private TabCommonBrowserLayout tabLayout;
    /**
     * Stays null when no GGBasePage ancestor exists, and syncCookies then falls back to the full
     * window height.
     */
    private GGButton headerButton;

    public TabBrower(Context context) {
        super(context);
    }
    public TabBrower(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TabBrower(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        topViewHandler = new TopViewHandler(this);
        // setLayerType exists only from API 11; LAYER_TYPE_NONE renders the view without an
        // offscreen layer.
        if (Build.VERSION.SDK_INT >= 11) {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(getParent() instanceof TabCommonBrowserLayout){
            this.tabLayout = (TabCommonBrowserLayout) getParent();
        }
        // Found here rather than in onFinishInflate because the ancestor chain exists only once
        // the view is attached.
        ViewGroup pageParent = findPageParent(this);
        if(pageParent instanceof GGBasePage){
            this.headerButton = (GGButton) pageParent.findViewById(R.id.header_refresh_button);
        }
    }

    @Override
    public void notifyTopViewMode(boolean topViewMode) {
        this.isWebviewOnTop = topViewMode;
        ((TopViewHandler)topViewHandler).setTopViewMode(topViewMode);
    }


    @Override
    public void notifyParentOverScroll(boolean overScroll) {
        ((TopViewHandler)topViewHandler).onParentOverScroll(overScroll);
    }

    @Override
    @Deprecated
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MiddlewareProxy.getCurrentPageId() != 2351 && MiddlewareProxy.getCurrentPageId() != 2352) {
            // AT_MOST with Integer.MAX_VALUE leaves the height unbounded, so the measured height
            // follows the content.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST));

            // 防止高度不足，内容无法显示
            if (getMeasuredHeight() < getSuggestedMinimumHeight() && getSuggestedMinimumHeight() > 0) {
                setMeasuredDimension(getMeasuredWidth(), getSuggestedMinimumHeight());
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Without a TabCommonBrowserLayout parent, the height from super.onMeasure stands.
            if(null!=tabLayout){
                int minHeight = tabLayout.getMinHeight();
                int browserHeight = syncCookies();
                // The layout's minimum height is only ever lowered to the computed height, never
                // raised.
                if(minHeight>browserHeight){
                    tabLayout.setMinHeight(browserHeight);
                }
                setMeasuredDimension(getMeasuredWidth(), browserHeight);
            }
        }
    }

    /**
     * Computes the height for the embedded browser from the refresh button's on-screen y, or from
     * the window height. With the button at y 1700, a margin of 10, a tab bar of 100, a title bar
     * of 150 and a status bar of 60: (1700 + 10) - 100 - 150 - 10 - 60 = 1390. With no button
     * found and a 1920 window: 1920 - 100 - 150 - 10 - 60 = 1600.
     */
    private int syncCookies() {
        int tabBrowserH = 0,y = 0;
        int[] location = new int[2];
        UiManager uiManager = MiddlewareProxy.getUiManager();
        int rootH = HexinUtils.getWindowHeight();
        int tabBarH = getResources().getDimensionPixelSize(
            R.dimen.toolbar_tab_widget_height);
        // Uses the measured title bar when a UiManager exists, else the title_height dimension.
        int topViewH = uiManager != null ? uiManager.getTitleBar().getMeasuredHeight() :
            getResources().getDimensionPixelSize(R.dimen.title_height);
        int topMargin = getResources().getDimensionPixelOffset(R.dimen.pagecontent_margin_top);
        int statusBarH = HexinUtils.getStatusBarHeight();

        // 计算刷新button在屏幕中位置.
        if(null!=headerButton) {
            headerButton.getLocationOnScreen(location);
            y=location[1]+topMargin;
        }else{
            y=-1;
        }

        // 未取到刷新button位置或其位置不在屏幕高度以内时，以整屏幕高度为基准计算内嵌WebView高度.
        y=(y == -1||rootH <= y)? rootH:y;

        tabBrowserH=y-tabBarH-topViewH-topMargin- statusBarH;
        return tabBrowserH;
    }

    @Override
    public void loadUrl(String url) {
        // The back/forward list is cleared before every load, so each tab load starts with a fresh
        // history.
        clearHistory();
        super.loadUrl(url);
    }

    /**
     * Walks up through ViewGroup parents and returns the nearest GGBasePage. It returns null when
     * the chain ends at a parent that is not a ViewGroup before any page is found.
     */
    private ViewGroup findPageParent(View childView) {
        ViewGroup parent = null;
        if(childView.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) childView.getParent();
        }
        if(parent != null) {
            if(!(parent instanceof GGBasePage)) {
                parent = findPageParent(parent);
            }
        }
        return parent;
    }
}
