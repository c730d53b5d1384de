/*
 * Scroll listener for an ExpandablePage. While the list is dragged or flinging, touch on the page
 * is turned off. When scrolling settles to idle, touch is turned back on, the page's visibility
 * callback runs if the page is ready, and the adapter is told its data changed. onScroll compares
 * the new first visible group with the one last stored and shows or hides the page's scroller.
 */
package unnamed;

import android.widget.AbsListView;

import com.evtanix.android.component.hangqing.ExpandablePage;

//为控制滚动的时候出现界面刷新
public class ExpandablePageScrollListener implements AbsListView.OnScrollListener
{
	
	final ExpandablePage page;
	public ExpandablePageScrollListener(ExpandablePage basePage ){
		this.page = basePage;
	}
	@Override
	
	public void onScrollStateChanged(AbsListView view, int state) {

    	switch (state) {
    	case SCROLL_STATE_IDLE: // 空闲状态
    		ExpandablePage.setTouchEnabled(page,true);
    		if (page.isReady()) {
    			page.onVisibilityChanged(false, true);
    		}
    		Logger.debug("hqinfo", "onScrollStateChanged_idel");
    		if (ExpandablePage.isTouchEnabled(page)) {
    			page.adapter.notifyDataSetChanged();
    			ExpandablePage.setIndicatorEnabled(page, false);
    		}
    		break;
    	case SCROLL_STATE_TOUCH_SCROLL: // 滚动开始的时候
    		ExpandablePage.setTouchEnabled(page,false);
    		Logger.debug("hqinfo", "onScrollStateChanged_scroll");
    		break;
    	case SCROLL_STATE_FLING: // 滚动过程
    		ExpandablePage.setTouchEnabled(page,false);
    		Logger.debug("hqinfo", "onScrollStateChanged_fling");
    		break;
    	default:
    		break;
    	}

	}
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleGroup, int visibleItemCount,
			int totalItemCount) {
		// Moving to a later first group hides the scroller, moving back shows it, and the same
		// group leaves it as is; a first group of 3 after 2 passes false.
		if (firstVisibleGroup > page.selectedGroup) {
			page.notifyScrollerVisibleChanged(false);
		} else if (firstVisibleGroup < page.selectedGroup) {
			page.notifyScrollerVisibleChanged(true);
		}
		// The stored value is the baseline for the next onScroll comparison.
		page.selectedGroup = firstVisibleGroup;
	
		
	}

}
