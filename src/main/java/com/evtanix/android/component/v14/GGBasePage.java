/*
 * Hosts a stock detail page. After inflation it finds its head line, scroll view, curve surface
 * view, refresh view and button bar by id, then links them so that chart and quote panel updates
 * reach one another. The frame id read from layout attributes decides whether the refresh view is
 * tied to the head line component and whether two child views are hidden. Coming to the foreground
 * applies theme colors and attaches the navigation bar as the title text and ZhangDie change
 * listener. Going to the background detaches those listeners, and removal unlinks the chart and
 * refresh view and scrolls back to the top.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.android.component.AnimationLabelNaviBar;
import com.evtanix.android.component.FenshiRefreshView;
import com.evtanix.android.component.GGBasePageButton;
import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.curve.view.CurveColorView;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;
import unnamed.StyleAttrs;
import unnamed.Logger;
import com.evtanix.plat.android.R;

public class GGBasePage extends RelativeLayout implements ComponentContainer {
    protected FenshiOutScrollView scrollView;
    private TitleStruct titleStruct;
    private View topView;
    private FenShiHeadLineView headLineView;
    private GGButton button;
    private FenshiFrameLayout frameLayout;
    private View buttonView;
    /**
     * Stays -1 when the page is built with the context-only constructor, since only the attribute
     * constructors parse it; a value of -1 skips the head line linking in onFinishInflate.
     */
    private int frameId = -1;
    private View headLineContainer;

    public GGBasePage(Context context) {
        super(context);
    }

    public GGBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseFrameFromAttr(context, attrs);
    }

    public GGBasePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseFrameFromAttr(context, attrs);
    }

    /**
     * 从属性中解析出对应的frameid 值；
     */
    private void parseFrameFromAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.StockSearch);
        // Index 1 of the StockSearch styleable array supplies the frame id, and a layout without
        // it yields -1. The typed array is recycled right after reading.
        frameId = typedArray.getInt(1, -1);
        Logger.info("GGBasePage", "parseFrameFromAttr():frameid=" + frameId);
        typedArray.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headLineView = (FenShiHeadLineView) findViewById(R.id.page_head_line);
        scrollView = (FenshiOutScrollView) findViewById(R.id.scroll_view);
        topView = findViewById(R.id.top_view);
        buttonView = findViewById(R.id.button_view);
        headLineContainer = findViewById(R.id.head_line_container);

        // 分时走势图与 盘口数据的动画刷新接口
        curveSurfaceView = (CurveSurfaceView) findViewById(R.id.curve_surface_view);

        refreshView = (FenshiRefreshView) findViewById(R.id.refresh_view);
        // Both the chart and the refresh view must be present before any linking. If either is
        // missing, the head line and hiding steps below are skipped as well, while
        // bindHeadLineComponent still runs.
        if (curveSurfaceView != null && refreshView != null) {
            // 关联"分时走势图"与"叫卖盘口"对象
            refreshView.setSurfaceView(curveSurfaceView);

            // 关联走势图与"盘口表头组件"对象
            if (headLineContainer instanceof FenShiHeadLineComponent) {
                // The head line and the chart's back-reference are set only for a page that has a
                // frame id from its attributes.
                if (frameId != -1) {
                    refreshView.setHkHeadline((FenShiHeadLineComponent) headLineContainer);
                    curveSurfaceView.addRefreshViewReference(refreshView);
                }
            }
            
            
            // 指数界面 隐藏小苹果与五日和十日
            if(frameId==2340){
            	View smallAppleView = refreshView.findViewById(R.id.small_apple_view);
            	View depTextView = refreshView.findViewById(R.id.dep_text_view);
            	// Both views must exist before either is hidden.
            	if(smallAppleView!=null&&depTextView!=null){
            		smallAppleView.setVisibility(View.GONE);
            		depTextView.setVisibility(View.GONE);
            	}
            }
            
                
        }
        // The frame layout is known only when it is the scroll view's direct parent; otherwise it
        // stays null and its theme step is skipped on foreground.
        if (scrollView != null && scrollView.getParent() instanceof FenshiFrameLayout) {
            frameLayout = (FenshiFrameLayout) scrollView.getParent();
        }
        bindHeadLineComponent();
    }

    /**
     * 寻找界面上的HeadLineComponent，并设置它的一些属性
     */
    private void bindHeadLineComponent() {
        // Looks the container up again by id; anything other than a FenShiHeadLineComponent leaves
        // the chart and button unbound.
        View view = findViewById(R.id.head_line_container);
        if (view instanceof FenShiHeadLineComponent) {
            FenShiHeadLineComponent headLine = (FenShiHeadLineComponent) view;
            if (curveSurfaceView != null) {
                CurveColorView fenShiHeadView = headLine.getCurveTextView();
                if (fenShiHeadView != null) {
                    // The same CurveColorView receives both the chart's head view and its cursor
                    // visibility events.
                    curveSurfaceView.setFenshiHeadView(fenShiHeadView);
                    curveSurfaceView.setOnCursorVisibleListener(fenShiHeadView);
                }
            }

            // The button bar is bound to the head line only when the head line reports
            // isQiquanType.
            if (headLine.isQiquanType()) {
                button = (GGButton) findViewById(R.id.gg_button_bar);
                if (button != null) {
                    button.setHeadLineComponent(headLine);
                }
            }
        }
    }

    public void setComponentBackground(ViewGroup textView) {
        // Forwards a background notice to the middleware's current page when both the UI manager
        // and that page exist.
        if ((MiddlewareProxy.getUiManager() != null)
                && (MiddlewareProxy.getUiManager().getCurrentPage() != null)) {
            MiddlewareProxy.getUiManager().getCurrentPage().onBackground();
        }
    }

    public void setComponentOnforeground(ViewGroup textView) {
        if ((MiddlewareProxy.getUiManager() != null)
                && (MiddlewareProxy.getUiManager().getCurrentPage() != null)) {
            MiddlewareProxy.getUiManager().getCurrentPage().onForeground();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Theme colors are reapplied on every foreground, so a theme switch made while the page
        // was away shows on return.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
        if (topView != null) {
            topView.setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.wdmm_foreground_color));
        }
        if (buttonView != null && buttonView instanceof GGBasePageButton) {
            ((GGBasePageButton) buttonView).checkPermissionAndSetStyle();
        }

        if (frameLayout != null) {
            frameLayout.initTheme();
        }
        if (scrollView != null) {
            scrollView.notifyTopViewMode();
        }

        // Listener wiring comes last, after the theme work, and is undone in
        // onComponentContainerBackground.
        setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener();

    }

    @Override
    public void onComponentContainerBackground() {
        if (scrollView != null) {
            scrollView.setOnFenShiTitleBarTextChangeListener(null);
        }
        if (headLineView != null) {
            headLineView.setOnFenShiZhangDieChangeListener(null);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Created once on the first call with the title bar hidden; later calls return the same
        // object.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            titleStruct.setTitleBarVisible(false);
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    private AnimationLabelNaviBar naviBar;
    private FenshiRefreshView refreshView;
    private CurveSurfaceView curveSurfaceView;

    public void setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener() {
        // The navigation bar is searched from the root view only until it is found; a miss leaves
        // it null, and the lookup repeats on the next foreground.
        if (naviBar == null) {
            View root = getRootView();
            if (root != null) {
                View contentView = root.findViewById(R.id.fenshi_content_view);
                if (contentView instanceof AnimationLabelNaviBar) {
                    naviBar = (AnimationLabelNaviBar) contentView;
                }
            }
        }
        if (naviBar != null) {
            if (scrollView != null) {
                scrollView.setOnFenShiTitleBarTextChangeListener(naviBar);
            }

            if (headLineView != null) {
                headLineView.setOnFenShiZhangDieChangeListener(naviBar);
            }
        }
    }

    /**
     * 设置当前距离顶部高度
     * 
     * @param top
     *            ,顶部距离
     */
    public void scrollTabbarTo(int top) {
        // Scrolls only vertically, to the given y offset; the scroll view must have been found
        // during inflation.
        scrollView.smoothScrollTo(0, top);
    }

    @Override
    public void onComponentContainerRemove() {
        // References are cleared on both sides so the chart and refresh view no longer hold each
        // other; the fields become null, and nothing in this class sets them again.
        if (curveSurfaceView != null) {
            curveSurfaceView.addRefreshViewReference(null);
            curveSurfaceView = null;
        }
        if (refreshView != null) {
            refreshView.setSurfaceView(null);
            refreshView = null;
        }
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
