package unnamed;

/**
 * Closes the current page and returns to the one before.
 */
public class PageCloseAction extends BackAction {

    public PageCloseAction(int actionId) {
        super(actionId);
    }
}
