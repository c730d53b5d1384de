/*
 * Posted by OrderRequestHandler on a "-1", "-2" or "-3" reply; when run, it builds and shows the
 * failure dialog.
 */
package unnamed;

class ShowFailDialogRunnable
implements Runnable {
    final OrderRequestHandler handler;

    ShowFailDialogRunnable(OrderRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.showFailDialog();
    }
}
