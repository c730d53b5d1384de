package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

/**
 * A scroll view with a pinned top view: once the content is scrolled past the first of the tops
 * that initViewTops gives (relative to the content), showTopView is called, and dismissTopView
 * when it comes back. Touches on a visible curve view are left to the curve, so it can be dragged
 * without scrolling the page.
 */
public abstract class AbstractScrollView extends ScrollView {

    /** Scrolled up past a top. */
    public static final int ACTION_UP = 1;
    /** Scrolled back down below a top. */
    public static final int ACTION_DOWN = 0;

    protected CurveSurfaceView curveView;
    protected int[] viewTops;
    private boolean topShown;

    public AbstractScrollView(Context context) {
        super(context);
    }

    public AbstractScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return the tops of the views to pin, the first one deciding
     */
    public abstract int[] initViewTops();

    public abstract void showTopView(int action);

    public abstract void dismissTopView(int action);

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int[] tops = initViewTops();
        if (tops == null || tops.length == 0) {
            return;
        }
        boolean past = t >= tops[0];
        if (past != topShown) {
            topShown = past;
            if (past) {
                showTopView(ACTION_UP);
            } else {
                dismissTopView(ACTION_DOWN);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (curveView != null && curveView.isShown()) {
            Rect bounds = new Rect();
            curveView.getGlobalVisibleRect(bounds);
            if (bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
