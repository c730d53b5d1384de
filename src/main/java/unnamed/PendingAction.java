package unnamed;

/**
 * Something MiddlewareProxy.executorAction can carry out: a page switch, a back step or a login.
 * Every implementation is an ActionRequest.
 */
public interface PendingAction {

    /**
     * Sets the parameter handed to the target page.
     */
    void setParam(ActionEntity param);
}
