package unnamed;

/**
 * Action parameter that can be bound to the frame it is meant for.
 */
public class BaseAction extends ActionItem {

    /** Frame the parameter is meant for; -1 means whichever page receives it. */
    public int pageId = -1;

    /** Frame id taken when the parameter was prepared. */
    protected int initial = -1;

    /** Frame id the parameter is bound to now. */
    protected int current = -1;

    public BaseAction(int id, Object payload) {
        super(id, payload);
    }

    /**
     * Binds the parameter to its frame before it is sent with an action.
     */
    public void prepare() {
        initial = pageId;
        current = pageId;
    }

    /**
     * @return the frame id the parameter is bound to, -1 for any
     */
    public int getFrameId() {
        return current;
    }
}
