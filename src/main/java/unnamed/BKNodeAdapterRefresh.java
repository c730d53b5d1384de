/*
 * Tells the node's adapter that its data changed. It does nothing while the node has no adapter.
 */
package unnamed;

import com.evtanix.android.component.firstpage.BKNode;

/**
 * Adapter 刷新任务
 * */
public class BKNodeAdapterRefresh implements Runnable{

	final BKNode node;
	public BKNodeAdapterRefresh(BKNode node){
		this.node=node;
	}
	
	@Override
	public void run() {
	    if(BKNode.getAdapter(node)!=null){
	        BKNode.getAdapter(node).notifyDataSetChanged();
	    }
	}
	
}
