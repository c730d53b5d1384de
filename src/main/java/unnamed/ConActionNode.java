/*
 * An action parameter built from an id and a payload that also carries a separately set
 * WtBindInfo.
 */
package unnamed;

public class ConActionNode extends ActionParam {

    private WtBindInfo connection;

    public ConActionNode(int id, Object payload) {
        super(id, payload);
    }

    public WtBindInfo getConnection() {
        return connection;
    }

    public void setConnection(WtBindInfo connection) {
        this.connection = connection;
    }
}
