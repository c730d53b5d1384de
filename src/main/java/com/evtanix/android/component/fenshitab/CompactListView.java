package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.TopViewHandler;

/**
 * A list inside the scrolling stock page: it takes drags only while its top view handler lets it,
 * otherwise the page scrolls.
 */
public class CompactListView extends ListView {
    protected Handler topViewHandler;

    public CompactListView(Context context) {
        super(context);
    }

    public CompactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompactListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return TopViewHandler.takesTouch(topViewHandler, this) && super.onInterceptTouchEvent(ev);
    }
}
