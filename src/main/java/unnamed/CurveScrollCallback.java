/*
 * Callback that receives the scrolled view and its horizontal scroll offset.
 */
package unnamed;

import com.evtanix.android.component.CurveHorizontalScrollView;

/**
 * 滚动监听回调
 */
public interface CurveScrollCallback {
    void onScroll(CurveHorizontalScrollView view, int scrollX);
}
