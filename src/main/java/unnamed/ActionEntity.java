package unnamed;

/**
 * Pairs a fixed id with a payload that can be replaced.
 */
public class ActionEntity {

    private int id;

    private Object payload;

    public ActionEntity(int id, Object payload) {
        this.id = id;
        this.payload = payload;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the payload
     */
    public Object getPayload() {
        return payload;
    }

    /**
     * @param payload
     *           the payload to set
     */
    public void setPayload(Object payload) {
        // RequestMessage edits the payload in place and then sets the same object back.
        this.payload = payload;
    }
}
