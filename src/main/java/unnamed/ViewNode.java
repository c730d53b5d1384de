/*
 * Node bound to a data item. It takes the item's id and keeps an integer list of screen ids.
 */
package unnamed;

public class ViewNode extends BaseNode {

    /**
     * 关联界面的数据集
     */
    protected StringList items;

    protected DataItem data;

    public void bindData(DataItem dataItem) {
        // A fresh list is made on every bind. With null data, the node id and data stay unchanged.
        items = new StringList();
        if (dataItem != null) {
            nodeId = dataItem.getId();
            data = dataItem;
        }
    }

    /**
     * 添加界面到集合中
     *
     * @param i 界面标识 ID
     */
    public void addItem(int i) {
        // Ids of zero or less are ignored.
        if (i > 0 && items != null) {
            items.add(Integer.valueOf(i));
        }
    }

    /**
     * 获取界面的个数
     */
    public int getItemCount() {
        // -1 means the node was never bound, which differs from 0 for an empty list.
        return items != null ? items.size() : -1;
    }

    @Override
    public int getCount() {
        // Only list data (code 4001) gives a count; anything else gives -1.
        return data != null && data.getCode() == 4001 ?
                ((ListNode) data).getCount() : -1;
    }

    @Override
    public int getKind() {
        return 3001;
    }
}
