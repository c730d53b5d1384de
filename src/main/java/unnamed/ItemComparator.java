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
     * Orders rows by the column 2198 string; rows with an empty or missing value sort first and
     * compare equal to each other.
     */
    public int compareRows(HashMap left, HashMap right) {
        String leftVal = (String) left.get(2198);
        String rightVal = (String) right.get(2198);
        boolean leftEmpty = TextUtils.isEmpty(leftVal);
        boolean rightEmpty = TextUtils.isEmpty(rightVal);
        if (leftEmpty || rightEmpty) {
            return leftEmpty == rightEmpty ? 0 : (leftEmpty ? -1 : 1);
        }
        return leftVal.compareTo(rightVal);
    }
}
