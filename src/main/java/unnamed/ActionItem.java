package unnamed;

/**
 * Runtime parameter handed to a page: an id that says what the payload is (1 and 21 a stock,
 * 19 a browser entity, ...) and the payload itself. Pages receive it in
 * PageLifecycle.parseRuntimeParam.
 */
public class ActionItem extends ActionEntity {

    public ActionItem(int id, Object payload) {
        super(id, payload);
    }

    /**
     * @return the payload as an int; the payload must be an Integer
     */
    public int getIntValue() {
        return ((Integer) getPayload()).intValue();
    }
}
