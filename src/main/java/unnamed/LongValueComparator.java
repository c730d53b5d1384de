/*
 * Orders Long values in ascending order; if either value is null the pair compares equal, and
 * non-Long values throw ClassCastException.
 */
package unnamed;

import com.evtanix.android.component.CompanyNoticeContent;

import java.util.Comparator;

public class LongValueComparator implements Comparator {
    private final CompanyNoticeContent page;

    public LongValueComparator(CompanyNoticeContent page) {
        this.page = page;
    }

    @Override
    public int compare(Object value1, Object value2) {

        if (value1 != null && value2 != null) {
            return Long.compare(((Long) value1).longValue(), ((Long) value2).longValue());
        }
        return 0;
    }
}
