/*
 * Tells the node's adapter, if one exists, that its data changed, so the list is redrawn for the
 * current page.
 */
package unnamed;

import com.evtanix.android.component.firstpage.LGTNode;

public class LGTNodeNotifyRunnable implements Runnable{
	final LGTNode node;
	
    public LGTNodeNotifyRunnable(LGTNode node) {
		this.node = node;
	}
	
	@Override
    public void run() {
        if (LGTNode.getAdapter(node) != null) {
            LGTNode.getAdapter(node).notifyDataSetChanged();
        }
    }
}
