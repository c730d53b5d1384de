/*
 * Runnable that applies a stored visibility value, such as View.GONE, to a stored view when run,
 * so the change can be scheduled as a task.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

public class RzrqStockToBankVisibilityTask implements Runnable {

    private RZRQStockToBankLayout layout;

    private View view;

    private int visibility;

    public RzrqStockToBankVisibilityTask(RZRQStockToBankLayout layout, View view, int visibility) {
        this.layout = layout;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        view.setVisibility(visibility);
    }

}
