/*
 * Runnable that stops the node's request for its own entity, passing the node itself as the second
 * argument.
 */
package unnamed;

import com.evtanix.android.component.firstpage.LGTNode;

public class LGTNodeRefreshRunnable implements Runnable{
	
	final LGTNode node;

	public LGTNodeRefreshRunnable(LGTNode node) {
		this.node = node;
	}

	@Override
    public void run() {
        node.stopRequest(node.getFirstpageNodeEnity(), node);
    }
 }
