package unnamed;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.HashMap;

class ItemComparator implements Comparator {
    final ApplyPublishController controller;

    ItemComparator(ApplyPublishController ctrl) {
        controller = ctrl;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareRows((HashMap) lhs, (HashMap) rhs);
    }

    /**
     * Orders rows by the column 2198 string; an empty or missing left value always gives -1. When
     * the left value is non-empty, the right one must be non-null, because compareTo(null) throws.
     */
    public int compareRows(HashMap left, HashMap right) {
        String leftVal = (String) left.get(2198);
        String rightVal = (String) right.get(2198);
        return !TextUtils.isEmpty(leftVal) ? leftVal.compareTo(rightVal) : -1;
    }
}
