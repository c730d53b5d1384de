/*
 * Runnable that SalesDepartmentLocationListener posts to the page's handler on every location
 * callback; it stops the animation on the page's locating view and does nothing when that view is
 * null.
 */
package unnamed;

import com.evtanix.android.weituo.component.SalesDepartmentListPage;

class ClearLocationAnimationTask implements Runnable {
    final SalesDepartmentLocationListener listener;

    ClearLocationAnimationTask(SalesDepartmentLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (SalesDepartmentListPage.getLocatingView(listener.page) != null) {
            SalesDepartmentListPage.getLocatingView(listener.page).clearAnimation();
        }
    }
}
