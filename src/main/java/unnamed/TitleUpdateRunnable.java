/*
 * Clears the helper's title so refreshText derives it again from the current account group, then
 * shows it in the title view.
 */
package unnamed;

class TitleUpdateRunnable implements Runnable {
    final TitleRefreshCallback callback;

    TitleUpdateRunnable(TitleRefreshCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        callback.owner.title = null;
        callback.owner.refreshText(callback.context);
        callback.owner.titleView.setText(callback.owner.title);
    }
}
