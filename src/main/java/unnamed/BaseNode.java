/*
 * Base node holding a node id and a count, both zero until a subclass sets them.
 */
package unnamed;

public class BaseNode {

    /**
     * 当前 Node 的 ID
     */
    protected int nodeId = 0;

    protected int count = 0;

    public BaseNode() {
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getCount() {
        return count;
    }

    /**
     * 节点类型标识
     */
    public int getKind() {
        // Subclasses return their own kind codes, such as 3001 and 3002.
        return 3000;
    }
}
