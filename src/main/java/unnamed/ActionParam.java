/*
 * Action carrying an id and payload; syncFrame resets the current value back to the initial one.
 */
package unnamed;

/**
 * 携带参数的功能
 */
public class ActionParam extends BaseAction {

    public boolean enabled;

    public ActionParam(int id, Object payload) {
        super(id, payload);
    }

    public void syncFrame() {
        current = initial;
    }

}
