/*
 * Moves the list's view pager to its first page and marks auto-scroll as complete. This happens
 * only when the pager adapter has at least one page.
 */
package unnamed;

import com.evtanix.android.component.firstpage.EntryList;

/**
 * 中选菜单自动滚动到最左边
 *
 */
public class EntryListAutoScroll implements Runnable {
    final EntryList list;

    public EntryListAutoScroll(EntryList list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (EntryList.getViewPager(this.list).getAdapter().getCount() > 0) {
            EntryList.getViewPager(this.list).setCurrentItem(0);
            this.list.setAutoScrollComplete();
        }
    }
}
