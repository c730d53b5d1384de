package unnamed;

/**
 * Parameter of a frame action, e.g. new FrameActionBase(1, stockInfo) or
 * new FrameActionBase(19, browserEntity).
 */
public class FrameActionBase extends ActionParam {

    /** False asks the receiving page not to load data on its own when the parameter arrives. */
    public boolean autoLoad = true;

    public FrameActionBase(int id, Object payload) {
        super(id, payload);
    }
}
