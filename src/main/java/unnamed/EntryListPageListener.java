/*
 * Tracks the entry pager in two slots on the list, a current position and a pending one. Selecting
 * a page moves pending into current and stores the new page as pending. The page index follows
 * scrolling. When scrolling stops, any difference between the two slots is reported.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.firstpage.EntryList;

/**
 * 翻页时更新页码指示，滑动停止后上报翻页行为
 */
public class EntryListPageListener implements ViewPager.OnPageChangeListener {

    final EntryList list;

    public EntryListPageListener(EntryList list) {
        this.list = list;
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with pending at 0, selecting page 1 sets current to 0 and pending to 1, so the
        // idle state reports scroll.0.to.1.
        EntryList.setCurrentPosition(this.list, EntryList.getPendingPosition(this.list));
        EntryList.setPendingPosition(this.list, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redrawing the list after each scroll step lets the page index follow the drag.
        EntryList.getPageIndex(this.list).setCurrentIndex(position);
        this.list.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (EntryList.getCurrentPosition(this.list) != EntryList
                    .getPendingPosition(this.list)) {
                BehaviorReporter.reportText(String.format("scroll.%s.to.%s",
                    EntryList.getCurrentPosition(this.list),
                    EntryList.getPendingPosition(this.list)));
            }
        }
    }
}
