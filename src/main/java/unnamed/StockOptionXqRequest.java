/*
 * Request client that registers itself under its instance id, then sends request 4004 through
 * MiddlewareProxy. The body carries the option's stock code.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

public class StockOptionXqRequest extends RequestClient {
    final StockOptionXQ stockOptionXQ;

    public StockOptionXqRequest(StockOptionXQ stockOptionXQ) {
        this.stockOptionXQ = stockOptionXQ;
    }

    @Override
    public void request() {
        try {
            // A binding failure is only printed, and the request below is still sent.
            InstanceIdManager.bindInstanceId(this, this.instanceId);
        } catch (QueueFullException e) {
            e.printStackTrace();
        } catch (com.evtanix.exception.Exception e2) {
            e2.printStackTrace();
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The body is "\r\nstockcode=" followed by the code; for example, code 10001234 gives
        // "\r\nstockcode=10001234".
        stringBuffer.append("\r\nstockcode=").append(StockOptionXQ.getStockCode(this.stockOptionXQ));
        MiddlewareProxy.request(4004, 4004, this.instanceId, stringBuffer.toString(), true, false);
    }
}
