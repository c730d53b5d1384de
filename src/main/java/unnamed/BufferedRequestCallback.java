/*
 * Queues a buffered count request until the processor has its data loaded. On reply, it hands a
 * DialogMessage's text to the processor's handler as message 1 for parsing.
 */
package unnamed;

import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;

class BufferedRequestCallback extends EmptyDataReceiver {
    final StockApplyDataProcessor processor;

    BufferedRequestCallback(StockApplyDataProcessor p) {
        processor = p;
    }

    @Override
    public void request() {
        if (!processor.dataLoaded) {
            MiddlewareProxy.addRequestToBuffer(2633, 2502,
                    super.registerRequest(), "");
            // receive decrements this counter for every reply, whatever its type.
            processor.pendingRequests += 1;
        }
    }

    @Override
    public void receive(ResponseData data) {
        processor.pendingRequests -= 1;
        processor.cancelWaiting();
        // Replies of other types, or replies arriving with no handler, only update the counter and
        // call cancelWaiting.
        if (data instanceof DialogMessage && processor.handler != null) {
            DialogMessage d = (DialogMessage) data;
            String countText = d.getContent();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = countText;
            processor.handler.sendMessage(msg);
        }
    }
}
