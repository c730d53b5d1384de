/*
 * Runnable that calls the page's updateListView when run, letting the list update be queued.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangXQPage;

public class UpdateListViewRunnable implements Runnable{

	final ZuoshiShangXQPage page;
	
	public UpdateListViewRunnable(ZuoshiShangXQPage page){
		this.page = page;
	}
	
	@Override
	public void run() {
		page.updateListView();
	}
	
}
