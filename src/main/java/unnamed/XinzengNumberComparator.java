/*
 * Orders XinzengRowData by the integer in their value text, ascending or descending as set at
 * construction. Rows whose value is "--" come after every number in both orders, and pairs that
 * fail to parse compare equal.
 */
package unnamed;

import com.evtanix.android.component.hangqing.XinzengZuoshiShangMXPage;

import java.util.Comparator;

public class XinzengNumberComparator implements Comparator {
    boolean ascending = true;
    final XinzengZuoshiShangMXPage page;

    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        return compareByNumber((XinzengRowData) o1, (XinzengRowData) o2);
    }

    public XinzengNumberComparator(XinzengZuoshiShangMXPage page, boolean ascending) {
        this.page = page;
        this.ascending = ascending;
    }

    public int compareByNumber(XinzengRowData row1, XinzengRowData row2) {
        // This starting value holds only when row1 is "--": 0 if row2 is also "--", otherwise 1,
        // which puts row1 last.
        int result = "--".equals(row2.value) ? 0 : 1;
        if (!"--".equals(row1.value)) {
            if ("--".equals(row2.value)) {
                result = -1;
            } else {
                // Drop the two-character unit suffix before parsing
                String val1 = row1.value.substring(0, row1.value.length() - 2);
                // Values other than "--" must be at least two characters long, e.g. "1500ab"
                // leaves "1500".
                String val2 = row2.value.substring(0, row2.value.length() - 2);
                int value1 = 0;
                int value2 = 0;
                try {
                    value1 = Integer.parseInt(val1);
                    value2 = Integer.parseInt(val2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 0;
                }
                // Descending flips the sign: comparing 30 with 12 gives 1 when ascending and -1
                // when descending.
                if (value1 > value2) {
                    if (!this.ascending) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                } else if (value1 < value2) {
                    if (!this.ascending) {
                        result = 1;
                    } else {
                        result = -1;
                    }
                } else {
                    result = 0;
                }
            }
        }
        return result;
    }
}
