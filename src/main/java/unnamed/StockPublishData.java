/*
 * Row-oriented copy of a publish table. Each row is a HashMap from column id to string, filled by
 * ApplyPublishController and sorted with ItemComparator. values and ids hold the column names and
 * ids, and the counting helpers look only at column 2198.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class StockPublishData {
    ArrayList rows;
    public String[] values;
    public int[] ids;
    final ApplyPublishController controller;

    StockPublishData(ApplyPublishController parent) {
        controller = parent;
        rows = new ArrayList();
    }

    /**
     * Replaces the list with an empty one of that capacity and creates no rows, so getRowCount
     * stays 0 until setRow is called.
     */
    public void setRowCount(int count) {
        rows = new ArrayList(count);
    }

    public HashMap getRow(int index) {
        return rows != null && rows.size() > index ? (HashMap) rows.get(index) : null;
    }

    /**
     * Inserts at index and shifts later rows; the index must not exceed the current size, or
     * ArrayList throws.
     */
    public void setRow(int index, HashMap data) {
        if (rows != null) {
            rows.add(index, data);
        }
    }

    public int getRowCount() {
        return rows != null ? rows.size() : 0;
    }

    public void sortRows() {
        Collections.sort(rows, new ItemComparator(controller));
    }

    /**
     * A null value matches rows where key 2198 is missing or null, since TextUtils.equals treats
     * two nulls as equal.
     */
    public int countByValue(String value) {
        int count = 0;
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            HashMap row = (HashMap) it.next();
            if (TextUtils.equals(value, (CharSequence) row.get(2198))) {
                ++count;
            }
        }
        return count;
    }

    /**
     * An empty table counts as all filled.
     */
    public boolean allFilled() {
        boolean allFilled = true;
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            HashMap row = (HashMap) it.next();
            if (TextUtils.isEmpty((String) row.get(2198))) {
                allFilled = false;
                break;
            }
        }
        return allFilled;
    }
}
