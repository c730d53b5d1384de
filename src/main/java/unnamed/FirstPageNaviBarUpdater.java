/*
 * Update listener that answers each update by posting a refresh task to the bar's queue, rather
 * than refreshing on the caller's thread.
 */
package unnamed;

import com.evtanix.android.component.FirstPageNaviBar;

public class FirstPageNaviBarUpdater implements UpdateListener{

	final FirstPageNaviBar bar;

	public FirstPageNaviBarUpdater(FirstPageNaviBar firstPageNaviBar){
		bar = firstPageNaviBar;
	}

	@Override
	public void onUpdate() {
		bar.post(new FirstPageNaviBarRefreshTask(this));
	}

}
