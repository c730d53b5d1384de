package unnamed;

/**
 * Returns to the page before the current one.
 */
public class BackAction extends ActionRequest {

    public BackAction(int actionId) {
        super(actionId);
    }
}
