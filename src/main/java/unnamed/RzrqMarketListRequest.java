/*
 * Sends a market list request through MiddlewareProxy and turns a matching reply into a message
 * for the store's handler.
 */
package unnamed;

import android.os.Message;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 市场列表请求
 */
public class RzrqMarketListRequest implements RequestListener2 {

    final RzrqAccountStore owner;

    public RzrqMarketListRequest(RzrqAccountStore owner_)
    {
        this.owner = owner_;
    }

    public void receive(ResponseData response) {
        // The instance id is released first on every reply, before the response type is checked.
        InstanceIdManager.releaseInstanceId(this);
        if (response != null && response instanceof DialogMessage) {
            DialogMessage dialogNotice = (DialogMessage)response;
            int resId = dialogNotice.getId();
            String resInfo = dialogNotice.getContent();
            // Only a DialogMessage with id 3057 and non-empty content is used. Its content is
            // split on ";" into market entries and sent as message 1 to owner.handler, which
            // parses them on the main thread.
            if (resId == 3057
                    && resInfo != null
                    && !"".equals(resInfo)) {
                String[] markets = resInfo.split(";");
                if (markets != null && markets.length > 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = markets;
                    owner.handler.sendMessage(message);
                }
            }
        }
    }

    public void request() {
        MiddlewareProxy.request(2832,
                                2020, this.acquireRequestId(), "", false, true);
    }

    /**
     * Registers this object with InstanceIdManager so that replies can reach receive. If the queue
     * is full, the failure is printed and 0 is used as the id.
     */
    private int acquireRequestId() {
        int id = 0;
        try {
            id = InstanceIdManager.allocateInstanceId(this);
        }
        catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Works like request, but the caller chooses the first argument; RzrqAccountStore passes its
     * keyCode here.
     */
    public void sendRequest(int requestId) {
        MiddlewareProxy.request(requestId, 2020,
                                this.acquireRequestId(), "", false, true);
    }
}
