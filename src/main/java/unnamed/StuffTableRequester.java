/*
 * Requests a stock table for the page and passes each StuffTableStruct response to the page's
 * stock list data. request sends nothing while requestParams is empty, which it is until a caller
 * sets it. unregister releases the instance id that request allocates.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class StuffTableRequester implements RequestReceiver
{
    public String requestParams;
    final WeituoFirstPage page;
    
    public StuffTableRequester( final WeituoFirstPage page) {
        this.page = page;
        this.requestParams = "";
    }
    
    @Override
    public void receive(final Response response) {
        if (response instanceof StuffTableStruct && WeituoFirstPage.getStockListData(this.page) != null) {
            WeituoFirstPage.getStockListData(this.page).analyzeStockTable((StuffTableStruct) response);
        }
    }
    
    @Override
    public void request() {
        if (!"".equals(this.requestParams)) {
            try {
                MiddlewareProxy.request(2250, 1307, InstanceIdManager.allocateInstanceId(this), this.requestParams, true, false);
            }
            catch (QueueFullException ex) {
                // A full queue only prints the stack trace; the request is dropped, not retried.
                ex.printStackTrace();
            }
        }
    }
    
    public void unregister() {
        InstanceIdManager.releaseInstanceId(this);
    }
}
