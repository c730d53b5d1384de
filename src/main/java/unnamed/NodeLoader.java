/*
 * Looks up data items by id through the manager's node manager, then turns them into view and sub
 * nodes using the app frame's data manager factory. loadSubNode fetches the parent's item again by
 * its node id to read the child at the given index.
 */
package unnamed;

/**
 * 节点加载器
 *
 */
public class NodeLoader {

    private ManagerBase dataManager;

    public NodeLoader(ManagerBase dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * 加载节点
     *
     * @param nodeId 节点 ID
     */
    public ViewNode loadNode(int nodeId) {
        ViewNode node = null;
        NodeManager im = dataManager.getNodeManager();
        // A missing node manager or an unknown id yields null rather than an exception.
        if (im != null) {
            DataItem dataItem = im.getItem(nodeId);
            if (dataItem != null) {
                node = AppFrameManager.getDataManager().createNode(dataItem);
            }
        }

        return node;
    }

    /**
     * 加载子节点
     *
     * @param parent 父节点实例
     * @param index 子节点序号索引，从0开始
     */
    public SubNode loadSubNode(ViewNode parent, int index) {
        // A null parent or a negative index returns null before any lookup.
        if (parent != null && index >= 0) {
            NodeManager im = dataManager.getNodeManager();
            if (im != null) {
                SubItem mi = null;
                DataItem ii = im.getItem(parent.getNodeId());
                if (ii != null) {
                    // Lists and menus both supply children; any other item type leaves mi null.
                    if (ii instanceof ListNode) {
                        mi = ((ListNode) ii).getSubItem(index);
                    } else if (ii instanceof MenuNode) {
                        mi = ((MenuNode) ii).getChildNode(index);
                    }
                    if (mi != null) {
                        return AppFrameManager.getDataManager().createSubNode(mi);
                    }
                }
            }
        }

        return null;
    }
}
