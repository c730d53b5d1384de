/*
 * Posted by DataCenterRefreshListener. It tells the listener's node adapter that the data changed,
 * so the list rebinds.
 */
package unnamed;

import com.evtanix.android.component.firstpage.DataCenterNode;

/**
 * Adapter刷新任务 
 */
class DataCenterAdapterRefresh implements Runnable {
	final DataCenterRefreshListener listener;

	DataCenterAdapterRefresh(DataCenterRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		DataCenterNode.getAdapter(listener.node).notifyDataSetChanged();
	}
}
