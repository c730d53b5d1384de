/*
 * Fetches data for one stock code and feeds the replies into the stock list's data manager.
 * request() sends the query and receive() takes the replies. Callers set mStockCode before calling
 * request().
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class ChicangDataRequester implements RequestListener2 {
    final WeiTuoChicangStockList stockList;
    /**
     * Starts empty; request() sends nothing until a caller assigns a non-empty code.
     */
    public String mStockCode;

    public ChicangDataRequester(WeiTuoChicangStockList chicangStockList) {
        this.stockList = chicangStockList;
        this.mStockCode = "";
    }

    @Override
    public void receive(ResponseData responseData) {
        // Any other reply type, or a missing data manager, is ignored without error.
        if ((responseData instanceof StuffTableStruct) && WeiTuoChicangStockList.getDataManager(this.stockList) != null) {
            WeiTuoChicangStockList.getDataManager(this.stockList).analyzeStockTable(responseData);
        }
    }

    @Override
    public void request() {
        if (!"".equals(this.mStockCode)) {
            try {
                // The instance id ties replies to this listener. The request is buffered for
                // realdata first and then sent. A full queue only prints the stack trace, so that
                // request is lost.
                int instanceId = InstanceIdManager.allocateInstanceId(this);
                MiddlewareProxy.justAddRequestToBufferForRealdata(2250, 1307, instanceId, this.mStockCode);
                MiddlewareProxy.request(2250, 1307, instanceId, this.mStockCode, true, false);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
    }
}
