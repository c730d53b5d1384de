/*
 * Request listener whose callbacks all do nothing. Its only working method allocates an instance
 * id for itself and returns -1 when the queue is full.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;

public class EmptyDataReceiver implements RequestListener2 {

    @Override
    public void receive(ResponseData data) {
    }

    @Override
    public void request() {
    }

    public void onResult(String id) {
    }

    public int registerRequest() {
        int id = -1;
        try {
            id = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }
}
