package unnamed;

/**
 * The name some callers use for PendingRequest, what a trade login page is opened with.
 */
public class RequestData extends PendingRequest {
}
