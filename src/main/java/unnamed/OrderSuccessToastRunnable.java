/*
 * Posted after a "0" order result. It shows a toast with fixed literal text and applies
 * setDuration(1000) to the maker before show().
 */
package unnamed;

class OrderSuccessToastRunnable
implements Runnable {
    final OrderRequestHandler handler;

    OrderSuccessToastRunnable(OrderRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ToastMaker toastMaker = ToastMaker.makeText(this.handler.condition.getContext(), "\u8ba2\u8d2d\u6210\u529f", 4000, 0);
        toastMaker.setDuration(1000);
        toastMaker.show();
    }
}
