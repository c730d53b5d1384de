/*
 * Sends a sync request through the middleware and ignores any reply. request allocates an instance
 * id, sends the request with it and releases the id straight away.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class StuffTableRequester2 implements RequestListener2 {
    @Override
    public void receive(ResponseData data) {
        if (data instanceof StuffTableStruct) {
            // Ignore sync return
        }
    }
    /**
     * Submit the sync request
     */
    @Override
    public void request() {
        int flag = 21499;
        int requestId = registerRequest();
        MiddlewareProxy.request(2682, flag, requestId, "");
        InstanceIdManager.releaseInstanceId(this);
    }
    private int registerRequest() {
        // The id stays -1 when the instance queue is full; the exception is only printed, and
        // request still sends with that id.
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }
}
