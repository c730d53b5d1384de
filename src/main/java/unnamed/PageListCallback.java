/*
 * Sends a page request carrying the given string. On reply, it posts a PageReceiveTask to the
 * processor's handler, which passes the reply and the current page list to showConfirmDialog.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

class PageListCallback extends EmptyDataReceiver {
    ArrayList pageList;
    final StockApplyDataProcessor processor;

    PageListCallback(StockApplyDataProcessor p) {
        processor = p;
        pageList = new ArrayList();
    }

    // Lets PageReceiveTask reach the private dispatch below
    static void deliverResult(PageListCallback callback, ResponseData data) {
        callback.dispatchResult(data);
    }

    private void dispatchResult(ResponseData data) {
        // The reply must be a DialogMessage, or the cast throws.
        processor.showConfirmDialog((DialogMessage) data, pageList);
    }

    public void setPageList(ArrayList pages) {
        // Stores the given list reference, replacing the empty list made in the constructor.
        pageList = pages;
    }

    @Override
    public void onResult(String result) {
        // The request page list is cleared before the new request goes out.
        MiddlewareProxy.clearRequestPageList();
        MiddlewareProxy.request(2633, 22514,
                super.registerRequest(), result);
    }

    @Override
    public void receive(ResponseData data) {
        // When the processor has no handler, the reply is dropped.
        if (processor.handler != null) {
            processor.handler.post(new PageReceiveTask(this, data));
        }
    }
}
