package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.TopViewHandler;

/**
 * A scroll view inside the scrolling stock page: it takes drags only while its top view handler
 * lets it, otherwise the page scrolls.
 */
public class CompactScrollView extends ScrollView {
    protected Handler topViewHandler;

    public CompactScrollView(Context context) {
        super(context);
    }

    public CompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompactScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return TopViewHandler.takesTouch(topViewHandler, this) && super.onInterceptTouchEvent(ev);
    }
}
