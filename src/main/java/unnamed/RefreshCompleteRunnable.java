/*
 * Posted by MessageLoadTask after each load. It calls onRefreshComplete and then showNormal(true)
 * on that task's message center.
 */
package unnamed;

class RefreshCompleteRunnable implements Runnable {
    final MessageLoadTask task;

    RefreshCompleteRunnable(MessageLoadTask messageLoadTask) {
        this.task = messageLoadTask;
    }

    public void run() {
        this.task.messageCenter.onRefreshComplete();
        this.task.messageCenter.showNormal(true);
    }
}
