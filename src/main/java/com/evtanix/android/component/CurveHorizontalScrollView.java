package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.CurveScrollHandler;

/**
 * A sideways scroll view for chart content. A while after the finger lifts (message 2 of its
 * handler) it is marked for reset, and the next layout brings it back to the start.
 */
public class CurveHorizontalScrollView extends HorizontalScrollView {
    private static final long RESET_DELAY = 3000;

    private final CurveScrollHandler handler = new CurveScrollHandler(this);
    private boolean needReset;

    public CurveHorizontalScrollView(Context context) {
        super(context);
    }

    public CurveHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needReset) {
            needReset = false;
            scrollTo(0, 0);
        }
    }
}
