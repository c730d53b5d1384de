/*
 * Orders XinzengRowData by their date text parsed with the page's dateFormat, later dates last
 * when ascending and first when descending.
 */
package unnamed;

import com.evtanix.android.component.hangqing.XinzengZuoshiShangMXPage;

import java.text.ParseException;
import java.util.Comparator;

public class XinzengTimeComparator implements Comparator {
    boolean ascending = true;
    final XinzengZuoshiShangMXPage page;

    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        return compareByTime((XinzengRowData) o1, (XinzengRowData) o2);
    }

    public XinzengTimeComparator(XinzengZuoshiShangMXPage page, boolean ascending) {
        this.page = page;
        this.ascending = ascending;
    }

    public int compareByTime(XinzengRowData row1, XinzengRowData row2) {
        int result = 0;
        try {
            // Dates are parsed again for the equality test, so a pair may be parsed twice in one
            // compare.
            if (this.page.dateFormat.parse(row1.date).after(this.page.dateFormat.parse(row2.date))) {
                if (!this.ascending) {
                    result = -1;
                } else {
                    result = 1;
                }
            } else if (this.page.dateFormat.parse(row1.date).equals(this.page.dateFormat.parse(row2.date))) {
                result = 0;
            } else if (!this.ascending) {
                result = 1;
            } else {
                result = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
