package unnamed;

/**
 * Returns to the page before the current one.
 */
public class SimpleAction extends ActionRequest {

    public SimpleAction(int actionId) {
        super(actionId);
    }
}
