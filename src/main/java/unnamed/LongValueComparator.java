package unnamed;

import com.evtanix.android.component.CompanyNoticeContent;

import java.util.Comparator;

public class LongValueComparator implements Comparator {
    private final CompanyNoticeContent page;

    public LongValueComparator(CompanyNoticeContent page) {
        this.page = page;
    }

    /**
     * Both arguments must be Long, else the cast throws. A null on either side makes the pair
     * compare as equal.
     */
    @Override
    public int compare(Object arg0, Object arg1) {

        if (arg0 != null && arg1 != null) {
            return Long.compare(((Long) arg0).longValue(), ((Long) arg1).longValue());
        }
        return 0;
    }
}
