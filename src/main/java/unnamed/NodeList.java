package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fields of a page's node: one FieldInfo for each inner frame of the node, found by frame id.
 */
public class NodeList {

    private ArrayList fields = new ArrayList();

    /**
     * Replaces the fields with those of item; an item that is not a ListNode has none.
     */
    public void load(DataItem item) {
        fields.clear();
        if (item instanceof ListNode) {
            ListNode node = (ListNode) item;
            for (int i = 0; i < node.getCount(); i++) {
                SubItem sub = node.getSubItem(i);
                fields.add(new FieldInfo(sub.getValue(), sub.getText(), String.valueOf(sub.getValue()), i, 1, 0, 0));
            }
        }
    }

    public Iterator nodeIterator() {
        return fields.iterator();
    }

    /**
     * @return the field with the id, or null
     */
    public FieldInfo findNode(int id) {
        for (Iterator it = fields.iterator(); it.hasNext();) {
            FieldInfo field = (FieldInfo) it.next();
            if (field.getId() == id) {
                return field;
            }
        }
        return null;
    }
}
