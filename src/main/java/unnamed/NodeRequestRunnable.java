/*
 * Defers one node's content request to whichever thread runs it, passing the refresh flag through
 * unchanged.
 */
package unnamed;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.android.component.firstpage.FirstpageNodeCreator;

public class NodeRequestRunnable implements Runnable {
	final FirstpageNodeCreator creator;
    final AbsFirstpageNode node;
    final boolean refresh;

    public NodeRequestRunnable(FirstpageNodeCreator creator, AbsFirstpageNode node, boolean refresh) {
    	this.creator = creator;
        this.node = node;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        node.requestContent(refresh);
    }
}
