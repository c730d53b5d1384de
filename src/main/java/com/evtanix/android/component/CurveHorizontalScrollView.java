package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.CurveScrollCallback;
import unnamed.CurveScrollHandler;
import unnamed.CurveScrollPositionCallback;

/**
 * A sideways scroll view for chart content. Its listener hears every scroll; a while after the
 * finger lifts (message 2 of its handler) it is marked for reset, and the next layout brings it
 * back to the start and tells the position listener (the view's id, message 2).
 */
public class CurveHorizontalScrollView extends HorizontalScrollView {
    private static final long RESET_DELAY = 3000;

    private final CurveScrollHandler handler = new CurveScrollHandler(this);
    private CurveScrollCallback scrollCallback;
    private CurveScrollPositionCallback positionCallback;
    private boolean needReset;

    public CurveHorizontalScrollView(Context context) {
        super(context);
    }

    public CurveHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(CurveScrollCallback callback) {
        scrollCallback = callback;
    }

    public void setScrollPositionCallback(CurveScrollPositionCallback callback) {
        positionCallback = callback;
    }

    public static void setNeedReset(CurveHorizontalScrollView view, boolean reset) {
        view.needReset = reset;
        if (reset) {
            view.requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeMessages(2);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handler.sendEmptyMessageDelayed(2, RESET_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScroll(this, l);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needReset) {
            needReset = false;
            scrollTo(0, 0);
            if (positionCallback != null) {
                positionCallback.onScrollPosition(this, getId(), 2);
            }
        }
    }
}
