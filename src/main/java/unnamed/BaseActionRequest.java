package unnamed;

/**
 * A page switch as its callers hold it; see ActionRequest.
 */
public interface BaseActionRequest extends PendingAction {
}
