package unnamed;

/**
 * A request sent under a given instance id whose answers go to the listener set with
 * setReceiver.
 */
public abstract class RequestClient implements RequestListener2 {

    /** The instance id the request goes out and its answers come back under. */
    protected int instanceId = -1;
    private RequestListener2 receiver;

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public void setReceiver(RequestListener2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void receive(ResponseData data) {
        if (receiver != null) {
            receiver.receive(data);
        }
    }
}
