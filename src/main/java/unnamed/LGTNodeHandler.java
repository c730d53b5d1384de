/*
 * Handler that advances a node's rotating page of three items on each message and then starts the
 * node's in-animation with the node as its listener; it does nothing while there are fewer than
 * three items.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.firstpage.LGTNode;

public class LGTNodeHandler extends Handler{
    
    final LGTNode node;
    public LGTNodeHandler(LGTNode node) {
    	this.node = node;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (LGTNode.getData(node) == null || LGTNode.getData(node).getItems() == null
                || LGTNode.getData(node).getItems().size() < 3) {
            return;
        }
        LGTNode.nextCounter(node);
        // Wraps back to page 1 after the last full page; with 7 items size / 3 is 2, so the
        // counter runs 1, 2, 1.
        if (LGTNode.getCounter(node) > LGTNode.getData(node).getItems().size() / 3) {
            LGTNode.setCounter(node, 1);
        }
        System.out.println(LGTNode.getCounter(node));

        LGTNode.getInAnimation(node).setAnimationListener(node);
        LGTNode.getListView(node).startAnimation(LGTNode.getInAnimation(node));
    }
 }
