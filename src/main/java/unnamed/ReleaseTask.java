/*
 * Runnable that moves the given PageController to the background and then removes it, in that
 * order.
 */
package unnamed;

class ReleaseTask implements Runnable {
    final WeituoYybManager manager;
    final PageController task;

    ReleaseTask(WeituoYybManager manager, PageController task) {
        this.manager = manager;
        this.task = task;
    }

    public void run() {
        task.onBackground();
        task.onRemove();
    }
}
