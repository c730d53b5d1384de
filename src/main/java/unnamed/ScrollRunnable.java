/*
 * Runnable that snaps the ViewScroller to the target held in its pendingTarget field when run.
 */
package unnamed;

import com.evtanix.android.view.ViewScroller;

public class ScrollRunnable implements Runnable {
    final ViewScroller scroller;

    public ScrollRunnable(ViewScroller scroller) {
        this.scroller = scroller;
    }

    public void run() {
        ViewScroller.snapTo(scroller, scroller.pendingTarget);
    }
}
