/*
 * Queues a buffered table request until the processor marks its request done, then forwards the
 * reply to the processor's handler. A table goes as message 2 for parsing, and a DialogMessage as
 * message 3 for an error display.
 */
package unnamed;

import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

class TableDataCallback extends EmptyDataReceiver {
    final StockApplyDataProcessor processor;

    TableDataCallback(StockApplyDataProcessor p) {
        processor = p;
    }

    @Override
    public void request() {
        // pendingRequests is shared with the processor's other callbacks: each request adds one
        // and each reply removes one.
        if (!processor.requestDone) {
            MiddlewareProxy.addRequestToBuffer(2633, 22513,
                    super.registerRequest(), "");
            processor.pendingRequests += 1;
        }
    }

    @Override
    public void receive(ResponseData data) {
        processor.pendingRequests -= 1;
        processor.cancelWaiting();
        if (data instanceof StuffTableStruct && processor.handler != null) {
            StuffTableStruct table = (StuffTableStruct) data;
            Message msg = new Message();
            msg.what = 2;
            msg.obj = table;
            processor.handler.sendMessage(msg);
        } else if (data instanceof DialogMessage && processor.handler != null) {
            DialogMessage d = (DialogMessage) data;
            Message msg = new Message();
            msg.what = 3;
            msg.obj = d;
            processor.handler.sendMessage(msg);
        }
    }
}
