package unnamed;

/**
 * The instance id registry under the name RequestReceiver clients use; the ids are those of
 * InstanceIdManager.
 */
public class RequestManager extends InstanceIdManager {
}
