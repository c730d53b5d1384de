/*
 * Posted by TradeDetailUpdateTask with a 200 ms delay; it scrolls the component to count, the
 * adapter's row count taken when the task was built.
 */
package unnamed;

import com.evtanix.android.component.Level2TradeDetailComponent;

class TradeDetailDelayedTask implements Runnable
{
    final TradeDetailUpdateTask task;
    final int count;

    TradeDetailDelayedTask(TradeDetailUpdateTask task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public void run()
    {
        Level2TradeDetailComponent.performScrollToPosition(task.receiver.component, count);
    }
}
