/*
 * Maps a data item to the view node that displays it, and a sub item to its sub node. createNode
 * binds the item into the new node before returning it. createSubNode attaches the item as the
 * node's component. Both return null for null input or any kind they do not handle.
 */
package unnamed;

/**
 * 节点工厂，用于创建节点、子节点
 */
public class NodeFactory {

    public ViewNode createNode(DataItem item) {
        ViewNode node = null;
        if (item != null) {
            if (item instanceof MenuNode) {
                MenuNode mn = (MenuNode) item;
                // Mode 8 menus get a MenuSelectNode and mode 1 menus get a plain ViewNode. Other
                // menu modes produce no node.
                if (mn.isType8()) {// 菜单节点-8
                    node = new MenuSelectNode();
                } else if (mn.isType1()) {// 菜单节点-1
                    node = new ViewNode();
                }
            } else if (item instanceof ListNode) {
                ListNode ln = (ListNode) item;
                // Each handled list subtype builds a plain ViewNode. Subtype 8 and unlisted
                // subtypes give null.
                switch (ln.getSubType()) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 11:
                    node = new ViewNode();
                    break;
                case 6:
                    node = new ViewNode();
                    break;
                case 7:
                    node = new ViewNode();
                    break;
                case 9:
                    // Subtype 9 needs param 103 or 102; any other param leaves the node null.
                    int p = ln.getParam();
                    if (p == 103) {
                        node = new ViewNode();
                    } else if (p == 102) {
                        node = new ViewNode();
                    }
                    break;
                case 10:
                    node = new ViewNode();
                    break;
                case 12:
                    node = new ViewNode();
                    break;
                case 8:
                default:
                    break;
                }
            }
            if (node != null) {
                // Binding sets the node id from the item; NodeLoader later uses that id to look up
                // the node's children.
                node.bindData(item);
            }
        }

        return node;
    }

    public SubNode createSubNode(SubItem mi) {
        SubNode subNode;
        if (mi == null) {
            subNode = null;
        } else if (mi instanceof SubItemEntry && ((SubItemEntry) mi).getKind() == 7) {
            subNode = new DepthSubNode();
        } else {
            subNode = null;
        }
        if (subNode != null) {
            subNode.setComponent(mi);
        }

        return subNode;
    }
}
