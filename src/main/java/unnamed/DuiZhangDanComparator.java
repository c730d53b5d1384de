/*
 * Sorts statement items newest first. compare casts both arguments to DuiZhangDanItem, and
 * compareByDateTime compares the date strings, then the time strings on a tie. It then flips the
 * result to -1, 0 or 1. The stored list view is not read.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.YKDuiZhangDanPullRefreshListView;

import java.util.Comparator;

/**
 * 对账单排序比较器 - 按日期时间排序
 */
public class DuiZhangDanComparator implements Comparator {

    /** 下拉刷新列表容器 */
    final YKDuiZhangDanPullRefreshListView listView;

    public DuiZhangDanComparator(YKDuiZhangDanPullRefreshListView pullRefreshListView) {
        this.listView = pullRefreshListView;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDateTime((DuiZhangDanItem) lhs, (DuiZhangDanItem) rhs);
    }

    /**
     * 按日期+时间字符串比较
     *
     * @param item1 第一项
     * @param item2 第二项
     * @return 按日期时间降序排列的比较结果
     */
    public int compareByDateTime(DuiZhangDanItem item1, DuiZhangDanItem item2) {
        int result = 0;
        // When item1's date is null the two items count as equal. A null date or time on item2
        // alone makes compareTo throw.
        if (item1.date != null) {
            result = item1.date.compareTo(item2.date);
            if (result == 0 && item1.time != null) {
                // This is a plain string comparison, so it orders by time only while both items
                // use the same fixed-width format.
                result = item1.time.compareTo(item2.time);
            }
        }
        // 反转排序：降序
        if (result > 0) {
            // A later date string compares greater, becomes -1 here, and therefore sorts first.
            result = -1;
        } else if (result < 0) {
            result = 1;
        }
        return result;
    }
}
