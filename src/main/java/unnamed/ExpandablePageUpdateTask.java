/*
 * Runnable that puts one group's table into page.groups at index and then refreshes the adapter.
 * When the page has no adapter yet, it does nothing, so the data is dropped. Writing the slot
 * before notifying is what lets the list read the new table.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ExpandablePage;

public class ExpandablePageUpdateTask implements Runnable{
	final ExpandablePage page;
	final int index;
	final HangQingTableData data;
	
	public ExpandablePageUpdateTask(ExpandablePage expandablePage,int idx,HangQingTableData hqTable){
		this.page = expandablePage;
		this.index = idx;
		this.data = hqTable;
	}
	@Override
	public void run() {
        if (page.adapter != null) {
        	page.groups[index] = data;
            // The indicator is set just before the check and cleared again after the notify.
            ExpandablePage.setIndicatorEnabled(page,true);
            if (ExpandablePage.isIndicatorEnabled(page)) {
            	page.adapter.notifyDataSetChanged();
            	ExpandablePage.setIndicatorEnabled(page,false);
            }
        }
		
	}
}
