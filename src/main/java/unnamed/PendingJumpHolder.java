package unnamed;

/**
 * Holds the jump the main activity was started with (a frame and a stock) until the first page
 * is in front and MiddlewareProxy.notifyJumpFromOtherApp carries it out.
 */
public class PendingJumpHolder {

    public static JumpParams jumpParams;

    private PendingJumpHolder() {
    }
}
