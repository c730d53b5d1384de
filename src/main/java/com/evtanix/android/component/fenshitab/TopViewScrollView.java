/*
 * A CompactScrollView that creates its own TopViewHandler once inflated. It passes the
 * top-view-mode and parent over-scroll callbacks of ScrollModeListener to that handler.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScrollModeListener;
import unnamed.TopViewHandler;

public class TopViewScrollView extends CompactScrollView implements ScrollModeListener{

    public TopViewScrollView(Context context) {
        super(context);
    }

    public TopViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopViewScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set here, after inflation, so notifications that arrive earlier have no handler prepared
        // by this class.
        topViewHandler = new TopViewHandler(this);
    }

    @Override
    public void notifyTopViewMode(boolean topViewMode) {
        ((TopViewHandler)topViewHandler).setTopViewMode(topViewMode);
    }

    @Override
    public void notifyParentOverScroll(boolean overScroll) {
        ((TopViewHandler)topViewHandler).onParentOverScroll(overScroll);
    }
}
