/*
 * A CompactListView that creates its own TopViewHandler once inflated. It passes both
 * ScrollModeListener callbacks to that handler, the same way the scroll-view variant does.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScrollModeListener;
import unnamed.TopViewHandler;

public class TopViewListView extends CompactListView implements ScrollModeListener{

    public TopViewListView(Context context) {
        super(context);
    }

    public TopViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopViewListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created after super.onFinishInflate, so the two notify methods rely on inflation having
        // finished.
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
