/*
 * Runnable that carries one reply to PageListCallback's private dispatch, so the dispatch runs on
 * the thread of the handler it is posted to.
 */
package unnamed;

class PageReceiveTask implements Runnable {
    final PageListCallback callback;
    final ResponseData result;

    PageReceiveTask(PageListCallback c, ResponseData data) {
        callback = c;
        result = data;
    }

    @Override
    public void run() {
        PageListCallback.deliverResult(callback, result);
    }
}
