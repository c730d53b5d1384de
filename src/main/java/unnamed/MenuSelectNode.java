/*
 * View node for menu mode 8. Binding copies the child values of the bound menu into the inherited
 * item list. It then reads the child entries of menu 3998 from the node manager into
 * selectedItems. findMatchIndex searches those entries for one whose code range contains a menu
 * id.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 菜单模式8的节点
 */
public class MenuSelectNode extends ViewNode {

    private ArrayList selectedItems;

    @Override
    public void bindData(DataItem dataItem) {
        // Must run first, because super.bindData creates the items list that addEntries fills.
        super.bindData(dataItem);
        addEntries(dataItem);
        loadItems();
    }

    /**
     * 根据菜单子节点设置选项集合
     *
     * @param dataItem
     */
    private void addEntries(DataItem dataItem) {
        if (dataItem != null && dataItem.getCode() == 4002) {
            MenuNode mic = (MenuNode) dataItem;
            int size = mic.getChildCount();
            for (int i = 0; i < size; i++) {
                if (items != null) {
                    int v = mic.getChildValue(i);
                    items.add(Integer.valueOf(v));
                }
            }
        }
    }

    private void loadItems() {
        ManagerBase nm = AppFrameManager.getAppFrame();
        // Item 3998 is fetched from the app frame's node manager, whatever data was bound.
        DataItem ii = nm.getNodeManager().getItem(3998);
        if (ii != null && ii.getCode() == 4002) {
            MenuNode mic = (MenuNode) ii;
            int size = mic.getChildCount();
            // Built only when item 3998 is a menu, and findMatchIndex relies on this list.
            selectedItems = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                SubItemEntry mi = mic.getChildNode(i);
                selectedItems.add(mi);
            }
        }
    }

    public int findMatchIndex(int menuId, int currIndex) {
        int idx = -1;
        int size = selectedItems.size();
        // An out-of-range currIndex skips the quick check and falls through to the scan.
        if (currIndex >= size || currIndex < 0) {
        } else {
            SubItemEntry mi = (SubItemEntry) selectedItems.get(currIndex);
            if (mi.matches(menuId)) {
                idx = currIndex;
            }
        }
        if (idx == -1) {// 当前选中项不匹配
            // The scan starts at 1, so entry 0 is found here only when currIndex is 0 and matches;
            // otherwise it is reached through the fallback below.
            for (int i = 1; i < size; i++) {
                SubItemEntry mi = (SubItemEntry) selectedItems.get(i);
                if (mi.matches(menuId)) {
                    idx = i;
                    break;
                }
            }
            if (idx == -1) {
                // When nothing matches the result is -1, except for these two ids, which map to
                // entry 0.
                switch (menuId) {
                case 2790:
                case 2792:
                    idx = 0;
                    break;
                default:
                    break;
                }
            }
        }

        return idx;
    }

    @Override
    public int getKind() {
        return 3002;
    }
}
